package com.smart.jinzhong.fragment;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.jinzhong.activity.Smallvideo;
import com.smart.jinzhong.adapter.LivingVideoAdapter;

import java.util.List;

/**
 * 微视频 tab of the legacy live screen (LivingFragment): LivingImgFragment's list of one baoliao
 * column, showing the video reports with LivingVideoAdapter; a tap plays the report in Smallvideo.
 */
public class LivingVideoFragment extends LivingImgFragment {

    /**
     * lmid is the baoliao column whose reports are listed.
     */
    public static LivingVideoFragment newInstance(int lmid) {
        LivingVideoFragment fragment = new LivingVideoFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        return fragment;
    }

    /**
     * Only the adapter changes here; loading and paging come from LivingImgFragment.
     */
    @Override
    protected BaseRecyclerViewAdapter newAdapter(RecyclerView recyclerView, List<BaoliaoList.Items> list) {
        return new LivingVideoAdapter(recyclerView, list);
    }

    /**
     * The screen a tapped report opens.
     */
    @Override
    protected Class<?> itemScreen() {
        return Smallvideo.class;
    }
}
