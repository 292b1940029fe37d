/*
 * Abstract ListView adapter over a public list of WebBaseModel. Each model's type field serves
 * directly as its view type, and subclasses supply getView. update swaps the list reference and
 * triggers a redraw.
 */
package com.mimemex.viomidevice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mimemex.viomidevice.model.bean.WebBaseModel;

import java.util.ArrayList;

public abstract class BaseAdapterEx extends BaseAdapter {

	public ArrayList<WebBaseModel> list;
	public BaseAdapterEx(Context ctx, ArrayList<WebBaseModel> list) {
		super();
		
		this.list = list;
		this.ctx = ctx;
		
	}
	public void update(ArrayList<WebBaseModel> list){
		this.list = list;
		notifyDataSetChanged();
	}
	protected Context ctx;
	
	/**
	 * BaseAdapter requires every getItemViewType result to be below getViewTypeCount, so
	 * WebBaseModel.type must lie in 0..29.
	 */
	protected static int TYPE_MAX_COUNT = 30;

	public int getCount() {
        // A null list counts as zero rows, so the list view never asks for a position in it.
        return list == null ? 0 : list.size();
    }
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }
    @Override
    public int getItemViewType(int position) {
        return list.get(position).type;
    }
    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
	
}
