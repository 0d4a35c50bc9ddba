/*
 * Shows a settings screen with two rows, each of which opens a protect-list screen through
 * NavUtils, starting from the hosting activity. onLoadContentView inflates the layout and fills
 * the row fields, which initView then needs for its click listeners. onActivityCreated restyles
 * the host activity's list the same way as the other settings fragments. No state is stored here.
 */
package com.nortaria.sjgj.ui.settings.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.views.HorizontalDividerItemDecoration;

public class CleanSpeedProtectListFragment extends BaseFragment {

    @BindView(R.id.menu_clean_protect)
    AppSettingItem mCleanProtect;
    @BindView(R.id.menu_rubbish_protect)
    AppSettingItem mRubbishProtect;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is searched for in the host activity; when it is absent or not a RecyclerView,
        // the padding and divider are left alone.
        View lv = getActivity().findViewById(R.id.list);
        if (lv != null && lv instanceof RecyclerView) {
            ((View) lv).setPadding(0, 0, 0, 0);//去除左右padding，真正的全View显示
            final HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.divider)
                    .size(1)
                    .build();
            ((RecyclerView) lv).addItemDecoration(itemDecoration);
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mCleanProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is passed as it stands, so the click relies on the fragment still
                // being attached to its activity.
                NavUtils.gotoProtectListActivity(getActivity());
            }
        });

        mRubbishProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavUtils.gotoRubbishProtectList(getActivity());
            }
        });
    }

    @Override
    public View onLoadContentView() {
        View view = View.inflate(getContext(), R.layout.fg_clean_protect, null);
        // Fills the two bound rows that initView uses, so this must run before initView.
        ButterKnife.bind(this, view);
        return view;
    }


}
