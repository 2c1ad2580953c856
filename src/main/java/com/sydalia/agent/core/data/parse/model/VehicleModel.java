/*
 * Describes a vehicle model nested inside Vehicle, which writes and reads these fields under
 * "modelJson" and calls copy when cloning.
 */
package com.sydalia.agent.core.data.parse.model;

import java.io.Serializable;

public final class VehicleModel implements Serializable, Cloneable {
	public String vehicleTypeId; // 车型ID(code)
	public String vehicleTypeName; // 名称(title)
	public String brand; // 品牌名称（model）
	public String vehicleSeries; // 车系名称
	public int seats; // 坐位数
	public String style; // 车款
	public String vehicleYear; // 年款
	public long vehiclePrice; // 车价
	public long zxhTaxedPrice; // 车价
	public boolean isChecked;// 是否被选中
 
	/**
	 * A shallow clone is a full copy here, since every field is a primitive or a String.
	 */
	protected final VehicleModel copy() throws CloneNotSupportedException {
		return (VehicleModel)super.clone();
	}

	@Override
	public final String toString() {
		return "IvehicleModel [vehicleTypeId=" + vehicleTypeId
				+ ", vehicleTypeName=" + vehicleTypeName + ", brand=" + brand
				+ ", vehicleSeries=" + vehicleSeries + ", seats=" + seats
				+ ", style=" + style + ", vehicleYear=" + vehicleYear
				+ ", vehiclePrice=" + vehiclePrice + ", zxhTaxedPrice="
				+ zxhTaxedPrice + ", isChecked=" + isChecked + "]";
	}
}
