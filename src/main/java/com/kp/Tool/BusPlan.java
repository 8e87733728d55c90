/*
 * Holds one bus trip plan as plain mutable state: a line name, several station and place names, a
 * plan type string, four latitude/longitude pairs and a completion flag. Getters return each field
 * as stored, and setters overwrite it with no checks. All fields start as null except the
 * completion flag, which starts false, so callers must set a value before relying on it.
 */
package com.kp.Tool;

public class BusPlan {
	private String LineName;
	private String ArrivalPlace;
	private String CurStation;
	private String ArrivalStation;
	private String StartStation;
	private String EndStation;
	private String PlanType;
	/**
	 * Coordinates are boxed Double values, so any pair never set reads back as null, and unboxing
	 * it into a double would throw NullPointerException.
	 */
	private Double EndLat;
	private Double EndLng;
	private Double StartLat;
	private Double StartLng;
	private Double UpLat;
	private Double UpLng;
	private Double DownLat;
	private Double DownLng;
	/**
	 * A primitive, so it is false until set and never null, unlike the other fields.
	 */
	private boolean PlanCompleteFlag=false;
	public String getPlanType()
	{
		return PlanType;
	}
	public boolean getPlanCompleteFlag()
	{
		return PlanCompleteFlag;
	}
	public Double getStartLat()
	{
		return StartLat;
	}
	public Double getStartLng()
	{
		return StartLng;
	}
	public Double getEndLat()
	{
		return EndLat;
	}
	public Double getEndLng()
	{
		return EndLng;
	}
	public Double getUpLat()
	{
		return UpLat;
	}
	public Double getUpLng()
	{
		return UpLng;
	}
	public Double getDownLat()
	{
		return DownLat;
	}
	public Double getDownLng()
	{
		return DownLng;
	}
	public String getArrivalPlace()
	{
		return ArrivalPlace;
	}
	public String getCurStation()
	{
		return CurStation;
	}
	public String getArrivalStation()
	{
		return ArrivalStation;
	}
	public String getStartStation()
	{
		return StartStation;
	}
	public String getEndStation()
	{
		return EndStation;
	}
	public String getLineName()
	{
		return LineName;
	}
	
	public void setPlanType(String PlanType)
	{
		this.PlanType=PlanType;
	}
	
	/**
	 * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
	 * NullPointerException instead of clearing the flag.
	 */
	public void setPlanCompleteFlag(Boolean PlanCompleteFlag)
	{
		this.PlanCompleteFlag=PlanCompleteFlag;
	}
	
	public void setStartLat(Double StartLat)
	{
		this.StartLat=StartLat;
	}
	public void setStartLng(Double StartLng)
	{
		this.StartLng=StartLng;
	}
	public void setEndLat(Double EndLat)
	{
		this.EndLat=EndLat;
	}
	public void setEndLng(Double EndLng)
	{
		this.EndLng=EndLng;
	}
	public void setUpLat(Double UpLat)
	{
		this.UpLat=UpLat;
	}
	public void setUpLng(Double UpLng)
	{
		this.UpLng=UpLng;
	}
	public void setDownLat(Double DownLat)
	{
		this.DownLat=DownLat;
	}
	public void setDownLng(Double DownLng)
	{
		this.DownLng=DownLng;
	}
	public void setArrivalPlace(String ArrivalPlace)
	{
		this.ArrivalPlace=ArrivalPlace;
	}
	public void setCurStation(String CurStation)
	{
		this.CurStation=CurStation;
	}
	public void setArrivalStation(String ArrivalStation)
	{
		this.ArrivalStation=ArrivalStation;
	}
	public void setStartStation(String StartStation)
	{
		this.StartStation=StartStation;
	}
	public void setEndStation(String EndStation)
	{
		this.EndStation=EndStation;
	}
	public void setLineName(String LineName)
	{
		this.LineName=LineName;
	}
}
