/*
 * Serves as a multi-type list row that carries only its view type, fixed in the constructor and
 * returned by getItemType; TYPE_TYPE_1 to TYPE_TYPE_4 name the four expected values.
 */
package com.smart.jinzhong.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LiveDetails implements MultiItemEntity {
 public static final int TYPE_TYPE_1 = 1;
 public static final int TYPE_TYPE_2 = 2;
 public static final int TYPE_TYPE_3 = 3;
 public static final int TYPE_TYPE_4 = 4;

 private int type;

 public LiveDetails(int type) {
  this.type = type;
 }

 @Override
 public int getItemType() {
  return type;
 }
}
