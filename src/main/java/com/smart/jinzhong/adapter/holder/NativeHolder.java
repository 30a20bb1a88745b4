/*
 * BaseViewHolder subclass used by NativeAdapter, with public nativeAdapter and recyclerView fields
 * and a private list of Item1Info entries that setNativeInfoList fills.
 */
package com.smart.jinzhong.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.jinzhong.adapter.homeadapters.NativeItemServiceAdapter;
import com.smart.jinzhong.entity.NativeInfo;
import com.smart.jinzhong.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeHolder extends BaseViewHolder {

  public  NativeItemServiceAdapter nativeAdapter;

  public  RecyclerView recyclerView;

  private List<NativeInfo.Item1Info> nativeInfoList = new ArrayList<>();

  /**
   * Replaces the holder's own contents instead of keeping the caller's list, so later edits to
   * arrayList don't reach this holder; a null argument makes addAll throw.
   */
  public void setNativeInfoList(List<NativeInfo.Item1Info> arrayList) {
    nativeInfoList.clear();
    nativeInfoList.addAll(arrayList);
  }

  public NativeHolder(View view) {
    super(view);
    LogUtils.i("获取数据类型" + getItemViewType());
    getItemViewType();
  }
}
