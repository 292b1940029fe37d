/*
 * Lets the user drill down through up to three levels of nested regions from an
 * AllRegionModel.AllResult and reports the final pick through RegionResult. One RecyclerView with
 * a RegionListAdapter shows the current level. Each item tap comes back into setCurrentText, which
 * stores the tapped index for that level, loads the next level's list from the chosen entry and
 * moves the adapter on. Three tab texts show the chosen names and can be tapped to return to a
 * level, and setSubscriptShow marks the active tab and scrolls to its remembered pick. When area
 * is false the second level ends the selection.
 */
package dialog;

import adapter.RegionListAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.base.R;
import com.mimemex.viomidevice.model.bean.AllRegionModel;
import com.mimemex.viomidevice.model.bean.RegionModel;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

public class RegionSelectDialog extends MLAlertDialog implements View.OnClickListener {

    private Context mContext;
    private RecyclerView mRecyclerview;
    private AllRegionModel.AllResult allRegion;
    private TextView tvRegionLev1;
    private TextView tvRegionLev2;
    private TextView tvRegionLev3;
    private ImageView ivClose;
    /**
     * Index of the picked first-level entry in allRegion's list, -1 until a first-level item is
     * tapped; the second-level list is looked up through it.
     */
    private int lev1Position = -1;
    private View regionSubscript1;
    private View regionSubscript2;
    private View regionSubscript3;
    private RegionListAdapter adapter;
    /**
     * The start values -2 and -3 reach the adapter if those tabs are tapped before any pick, and
     * setSubscriptShow clamps any negative value to 0 when scrolling.
     */
    private int lev2Position = -2;
    private int lev3Position = -3;
    private RegionResult result;
    //是否是选择区
    private boolean area = true;

    protected RegionSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * allRegion must not be null because onCreate reads its first-level list; result may be null,
     * and then picks only close the dialog.
     */
    public RegionSelectDialog(Context context, AllRegionModel.AllResult allRegion, RegionResult result) {
        this(context, R.style.V5_AlertDialog);
        this.allRegion = allRegion;
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(com.renmelio.water.R.layout.dialog_region_select,
                null);
        setView(view, 0,0,0,0);
        setContentView(view);
        mRecyclerview = (RecyclerView) view.findViewById(com.renmelio.water.R.id.region_list);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter must exist before initView, which registers the item-click callback on it;
        // it starts on level 1 with no selected position.
        adapter = new RegionListAdapter(mContext);
        adapter.setRegionLev1(allRegion.getSubDivisionList());
        adapter.setCurrentLev(1, -1);
        mRecyclerview.setAdapter(adapter);
        // Runs last because it needs the subscript views found by initView; at level 1 with
        // lev1Position -1 it scrolls to index 0.
        initView(view);
        setSubscriptShow(adapter.getCurrentLev());
    }
    private void initView(View view) {
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        tvRegionLev1 = (TextView) view.findViewById(com.renmelio.water.R.id.tv_region_lev1);
        tvRegionLev1.setOnClickListener(this);
        tvRegionLev2 = (TextView) view.findViewById(com.renmelio.water.R.id.tv_region_lev2);
        tvRegionLev2.setOnClickListener(this);
        tvRegionLev3 = (TextView) view.findViewById(com.renmelio.water.R.id.tv_region_lev3);
        tvRegionLev3.setOnClickListener(this);
        regionSubscript1 = view.findViewById(com.renmelio.water.R.id.region_lev1_subscript);
        regionSubscript2 = view.findViewById(com.renmelio.water.R.id.region_lev2_subscript);
        regionSubscript3 = view.findViewById(com.renmelio.water.R.id.region_lev3_subscript);
        // setCurrentText reads the adapter's current level to decide which level the tapped name
        // belongs to.
        adapter.setItemClick((regionName, position) -> {
            setCurrentText(regionName, position);
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case com.renmelio.water.R.id.tv_region_lev1:
                adapter.setCurrentLev(1, lev1Position);
                adapter.notifyDataSetChanged();
                setSubscriptShow(adapter.getCurrentLev());
                break;
            case com.renmelio.water.R.id.tv_region_lev2:
                adapter.setCurrentLev(2, lev2Position);
                adapter.notifyDataSetChanged();
                setSubscriptShow(adapter.getCurrentLev());
                break;
            case com.renmelio.water.R.id.tv_region_lev3:
                adapter.setCurrentLev(3, lev3Position);
                adapter.notifyDataSetChanged();
                setSubscriptShow(adapter.getCurrentLev());
                break;
            default:
        }
    }

    /**
     * Example at level 1: tapping index 2 with a name unlike the first tab's text loads entry 2's
     * children as level 2, sets the second tab to the please-select text, sets both lower
     * positions to -1, then moves the adapter to level 2 with position -1.
     */
    private void setCurrentText(String regionName, int position) {
        switch (adapter.getCurrentLev()){
            case 1:
                lev1Position = position;
                tvRegionLev1.setVisibility(View.VISIBLE);
                tvRegionLev2.setVisibility(View.VISIBLE);
                tvRegionLev3.setVisibility(View.GONE);
                // Tapping the same first-level name again keeps the loaded second-level list and
                // the lower positions, so the earlier lower picks stay in place.
                if(!tvRegionLev1.getText().toString().equals(regionName)){
                    adapter.setRegionLev2(allRegion.getSubDivisionList().get(lev1Position).getSubDivisionList());
                    tvRegionLev2.setText(mContext.getString(com.mimemex.iot.R.string.pls_select));
                    lev2Position = -1;
                    lev3Position = -1;
                }
                tvRegionLev1.setText(regionName);
                adapter.setCurrentLev(2, lev2Position);
                break;
            case 2:
                lev2Position = position;
                // With area false the second level is final: its RegionModel is reported with a
                // name such as "A B" joined from the two tab texts, the dialog closes whether or
                // not result is set, and the return skips setSubscriptShow.
                if(!area){
                    if(result != null){
                        tvRegionLev2.setText(regionName);
                        String s = tvRegionLev1.getText().toString() + " " + tvRegionLev2.getText().toString();
                        result.regionResult(allRegion.getSubDivisionList().get(lev1Position).getSubDivisionList().get(lev2Position), s);
                    }
                    dismiss();
                    return;
                }
                // The same rule one level down: only a changed second-level name reloads the
                // third-level list and resets lev3Position to -1.
                if (!tvRegionLev2.getText().toString().equals(regionName)) {
                    adapter.setRegionLev3(allRegion.getSubDivisionList().get(lev1Position).getSubDivisionList().get(lev2Position).getSubDivisionList());
                    tvRegionLev3.setText(mContext.getString(com.mimemex.iot.R.string.pls_select));
                    lev3Position = -1;
                }
                tvRegionLev2.setText(regionName);
                tvRegionLev1.setVisibility(View.VISIBLE);
                tvRegionLev2.setVisibility(View.VISIBLE);
                tvRegionLev3.setVisibility(View.VISIBLE);
                adapter.setCurrentLev(3, lev3Position);
                break;
            case 3:
                lev3Position = position;
                tvRegionLev3.setText(regionName);
                tvRegionLev1.setVisibility(View.VISIBLE);
                tvRegionLev2.setVisibility(View.VISIBLE);
                tvRegionLev3.setVisibility(View.VISIBLE);
                if(result != null){
                    String s = tvRegionLev1.getText().toString() + " " + tvRegionLev2.getText().toString() + " " + tvRegionLev3.getText().toString();
                    // The RegionModel is looked up through all three stored indexes, so
                    // lev1Position and lev2Position must still match the tapped path.
                    result.regionResult(allRegion.getSubDivisionList().get(lev1Position).getSubDivisionList().get(lev2Position).getSubDivisionList().get(lev3Position), s);
                }
                dismiss();
                break;
            default:
        }
        setSubscriptShow(adapter.getCurrentLev());
    }

    /**
     * Shows exactly one of the three tab markers and scrolls the list to that level's remembered
     * pick; a level other than 1, 2 or 3 changes nothing. Math.max turns positions such as -1 or
     * -3 into index 0.
     */
    private void setSubscriptShow(int currentLev) {
        if(currentLev == 1){
            regionSubscript1.setVisibility(View.VISIBLE);
            regionSubscript2.setVisibility(View.GONE);
            regionSubscript3.setVisibility(View.GONE);
            mRecyclerview.scrollToPosition(Math.max(lev1Position, 0));
        }else if (currentLev == 2){
            regionSubscript1.setVisibility(View.GONE);
            regionSubscript2.setVisibility(View.VISIBLE);
            regionSubscript3.setVisibility(View.GONE);
            mRecyclerview.scrollToPosition(Math.max(lev2Position, 0));
        }else if (currentLev == 3){
            regionSubscript1.setVisibility(View.GONE);
            regionSubscript2.setVisibility(View.GONE);
            regionSubscript3.setVisibility(View.VISIBLE);
            mRecyclerview.scrollToPosition(Math.max(lev3Position, 0));
        }
    }

    /**
     * Receives the picked RegionModel, from the second level when area is false and from the third
     * otherwise, along with the tab names joined by single spaces.
     */
    public interface RegionResult{
        void regionResult(RegionModel region, String fullName);
    }

    /**
     * Read at each second-level tap, so it takes effect only if set before the user reaches that
     * level.
     */
    public void setArea(boolean area) {
        this.area = area;
    }
}
