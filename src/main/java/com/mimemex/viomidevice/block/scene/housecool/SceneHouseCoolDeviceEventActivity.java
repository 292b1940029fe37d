/*
 * Lets the user pick open or close for one follow-up device action and returns the choice to the
 * caller. The name and isOpen extras set the title and the starting check. Tapping a row only
 * updates isOpen and redraws; the confirm text in the title bar puts isOpen in the result intent
 * with RESULT_OK and finishes.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mai.baseadapterlib.BaseListViewAdapter;
import com.mai.baseadapterlib.BaseViewHolder;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.util.StatisticsUtil2;

/**
 * @desc 选择动作
 */
public class SceneHouseCoolDeviceEventActivity extends BaseTitleBarActivity {

    @BindView(R.id.lv_action)
    ListView lvAction;

    BaseListViewAdapter adapter;
    /**
     * The current choice: the adapter checks row 0 when it is true and row 1 when it is false.
     */
    boolean isOpen;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_scene_action;
    }

    @Override
    protected void initView() {
        // The title is a fixed prefix joined with the name extra sent by the caller.
        initBaseTitleBar("云米" + getIntent().getStringExtra("name"));
        tvBaseBarRight.setVisibility(View.VISIBLE);
        tvBaseBarRight.setText(R.string.confirm_button);
        tvBaseBarRight.setTextColor(ContextCompat.getColor(this, R.color.main_color));

        // When the extra is missing, the choice starts as close.
        isOpen = getIntent().getBooleanExtra("isOpen", false);
        adapter = new BaseListViewAdapter(null) {
            @Override
            protected int bindLayoutId(int position) {
                return R.layout.item_common_choose;
            }

            @Override
            protected void initView(Object data, BaseViewHolder viewHolder) {
                TextView textView = viewHolder.findViewById(R.id.tv_room);
                textView.setText(viewHolder.getPosition() == 0 ? getString(R.string.link_open) : getString(R.string.link_close));
                // Exactly one row gets the check icon: row 0 when isOpen and row 1 otherwise; for
                // example, isOpen false puts it on the close row.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (viewHolder.getPosition() == 0 && isOpen) || (viewHolder.getPosition() == 1 && !isOpen) ? R.mipmap.icon_check : 0, 0);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        lvAction.setAdapter(adapter);
        lvAction.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 means open and any other row means close.
            if (position == 0) {
                isOpen = true;
            } else {
                isOpen = false;
            }
            adapter.notifyDataSetChanged();
            StatisticsUtil2.writeClickStatistics(getApplicationContext(),
                    "click-viomimall-devicepage-scenepage-editscenepage-devicereactpage-react", null, null);
        });
        StatisticsUtil2.writeShowStatistics(getApplicationContext(),
                "show-viomimall-devicepage-scenepage-editscenepage-devicereactpage",null,null);
    }

    @Override
    protected void rightTextClick(View view) {
        StatisticsUtil2.writeClickStatistics(getApplicationContext(),
                "click-viomimall-devicepage-scenepage-editscenepage-devicereactpage-save",null,null);
        Intent mIntent = new Intent();
        mIntent.putExtra("isOpen", isOpen);
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
