/*
 * Holds a product-list filter's five on/off choices and carries them through Android Parcels as
 * one byte per flag, in a fixed order shared by the parcel constructor and writeToParcel.
 * resetData clears the user's choices but keeps the global-shopping visibility flag, while
 * resetAllData also restores that flag to its default of true.
 */
package com.jd.lib.search.model.entity.productlist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 常用筛选的实体对象
 */
public class RegularFilterEntity implements Parcelable {

  public boolean isOnlySeePromotion = false;
  public boolean isAllWorldShopping = false;// 是否是全球购
  public boolean isNeedShowGlobalShopping = true;//是否需要展示全球购
  public boolean isPayOnDelivery;//是否支持货到付款
  public boolean isJdDelivery;//是否可以京东配送

  public static final Creator<RegularFilterEntity> CREATOR = new Creator<RegularFilterEntity>() {
    @Override
    public RegularFilterEntity createFromParcel(Parcel in) {
      return new RegularFilterEntity(in);
    }

    @Override
    public RegularFilterEntity[] newArray(int size) {
      return new RegularFilterEntity[size];
    }
  };

  protected RegularFilterEntity(Parcel in) {
    // Reads the five flags in exactly the order writeToParcel writes them, which differs from
    // their declaration order, so any change to one method must be mirrored in the other.
    isOnlySeePromotion = in.readByte() != 0;
    isAllWorldShopping = in.readByte() != 0;
    isPayOnDelivery = in.readByte() != 0;
    isJdDelivery = in.readByte() != 0;
    isNeedShowGlobalShopping = in.readByte() != 0;
  }


  public RegularFilterEntity() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Any true flag becomes byte 1 and any false flag becomes 0, and the constructor treats any
    // nonzero byte as true.
    dest.writeByte((byte) (isOnlySeePromotion ? 1 : 0));
    dest.writeByte((byte) (isAllWorldShopping ? 1 : 0));
    dest.writeByte((byte) (isPayOnDelivery ? 1 : 0));
    dest.writeByte((byte) (isJdDelivery ? 1 : 0));
    dest.writeByte((byte) (isNeedShowGlobalShopping ? 1 : 0));
  }

  /**
   * 重置数据,不影响isNeedShowGlobalShopping
   */
  public void resetData() {
    isPayOnDelivery = false;
    isJdDelivery = false;
    isOnlySeePromotion = false;
    // 仅在展示全球购时重置全球购选项
    if (isNeedShowGlobalShopping) {
      // When the option is hidden, a true isAllWorldShopping survives this reset.
      isAllWorldShopping = false;
    }
  }

  /**
   * 重置所有的
   */
  public void resetAllData() {
    isPayOnDelivery = false;
    isOnlySeePromotion = false;
    isAllWorldShopping = false;
    // Restores the same default that the field initializer gives a new entity.
    isNeedShowGlobalShopping = true;
    isJdDelivery = false;
  }
}
