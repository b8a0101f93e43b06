/*
 * Represents one calendar cell: its date, day-of-month number, lunar text, on-screen bounds, and
 * flags for weekend, current month, today and two alert states. One constructor builds a drawn
 * cell with bounds, and the other builds a date-only cell from alert counts. reset lets one cell
 * with fixed bounds show successive days. Equality compares the dates' GMT strings, and
 * neighbouring days are built by shifting the time by a fixed 24-hour span.
 */
package cn.galvizo.widget;

import android.graphics.Rect;

import java.util.Date;

public class MDay {
	
	/**
	 * 86,400,000 ms (24*3600*1000), added or subtracted by nextDay and proivousDay.
	 */
	private static final long ONEDAY = 24 * 3600 * 1000;

	
	private int mDayOfMonth;

	private String lunar;
	/**
	 * Null for date-only cells; then hasContains returns false and getWidth/getHeight return 0.
	 */
	private Rect mBound;
	private boolean isToday;
	private boolean isWeekend;
	private boolean isInMonth;
	private Date mDate;
	private boolean isAlreadyAlert;
	private boolean isAlreadySetAlert;

	public MDay(String lunar, int dayOfMonth, Rect rect,
			boolean weekend, boolean thisMonth,boolean today,Date date) {
		this.lunar = lunar;
		this.mDayOfMonth = dayOfMonth;
		this.mBound = rect;
		this.isInMonth = thisMonth;
		this.isWeekend = weekend;
		this.isToday = today;
		this.mDate = date;
	}
	
	/**
	 * Leaves bounds and lunar text null; a count above zero sets its flag, so (date, 2, 0) makes
	 * isAlreadySetAlert true and isAlreadyAlert false.
	 */
	public MDay(Date date,int isAlreadySetAlert,int isAlreadyAlert){
		this.mDate = date;
		if(isAlreadyAlert > 0)
			this.isAlreadyAlert = true;
		if(isAlreadySetAlert > 0)
			this.isAlreadySetAlert = true;
	}
	

	/**
	 * Leaves mBound and both alert flags untouched, so the cell keeps its screen position while
	 * showing new data.
	 */
	public void reset(String lunar, int dayOfMonth,
			boolean weekend, boolean thisMonth,boolean today,Date date) {
		this.lunar = lunar;
		this.mDayOfMonth = dayOfMonth;
		this.isInMonth = thisMonth;
		this.isWeekend = weekend;
		this.isToday = today;
		this.mDate = date;
	}
	
	/**
	 * Touch coordinates are truncated to int, and Rect.contains excludes the right and bottom
	 * edges.
	 */
	public boolean hasContains(float x,float y){
		if(mBound != null)
			return mBound.contains((int)x,(int)y);
		else 
			return false;
	}
	
	
	public boolean isWeekend() {
		return isWeekend;
	}

	public boolean isInMonth() {
		return isInMonth;
	}

	public boolean isToday() {
		return isToday;
	}
	
	public void setIsWeekend(boolean isWeekend) {
		this.isWeekend = isWeekend;
	}

	public void setIsInMonth(boolean isInMonth) {
		this.isInMonth = isInMonth;
	}

	public void setIsToday(boolean isToday) {
		this.isToday = isToday;
	}

	public int getWidth(){
		return mBound != null ? mBound.width() : 0;
	}
	
	public int getHeight(){
		return mBound != null ? mBound.height() : 0;
	}
	

	/**
	 * @return the mBounds
	 */
	public Rect getmBounds() {
		return mBound;
	}
	
	@Override
	public String toString(){
		return mDate.toLocaleString();
	}

	/**
	 * These four read mBound without a null check, so call them only on cells built with bounds.
	 */
	public int getLeft() {
		return mBound.left;
	}

	public int getRight() {
		return mBound.right;
	}

	public int getTop() {
		return mBound.top;
	}

	public int getBottom() {
		return mBound.bottom;
	}

	public int getDayOfMonth() {
		return mDayOfMonth;
	}

	public String getLunar() {
		return lunar;
	}

	public boolean isAlreadyAlert() {
		return isAlreadyAlert;
	}

	public void setAlreadyAlert(boolean isAlreadyAlert) {
		this.isAlreadyAlert = isAlreadyAlert;
	}

	public boolean isAlreadySetAlert() {
		return isAlreadySetAlert;
	}

	public void setAlreadySetAlert(boolean isAlreadySetAlert) {
		this.isAlreadySetAlert = isAlreadySetAlert;
	}

	public Date getDate() {
		return mDate;
	}

	public void setDate(Date date) {
		this.mDate = date;
	}
	
	public boolean after(MDay date){
		return mDate.after(date.getDate());
	}
	
	public boolean before(MDay date){
		return mDate.before(date.getDate());
	}
	
	/**
	 * The sum of year, month and day of month; equal dates give equal sums, which keeps this
	 * consistent with equals.
	 */
	@Override
	public int hashCode(){
		return mDate.getYear() + mDate.getDate() + mDate.getMonth();
	}
	
	
	@Override
    public boolean equals(Object object){
		// The GMT string includes time to the second, so dates that differ only in milliseconds
		// compare equal; a null date on either side gives false.
		if(mDate != null && object != null && object instanceof MDay){
			MDay other = (MDay) object;
			if(other.mDate != null && mDate.toGMTString().equals(other.mDate.toGMTString()))
					return true;
		}
		
		return false;
	}
	
	public MDay proivousDay(){
		// Builds a new date-only cell with both alert flags false; lunar text, bounds and the
		// other flags are not carried over.
		return new MDay(new Date(mDate.getTime() - ONEDAY), 0, 0);
	}
	
	public MDay nextDay(){
		return new MDay(new Date(mDate.getTime() + ONEDAY), 0, 0);
	}


	/**
	 * 返回日期所属月分
	 */
	public int getMonth(){
		// Date.getMonth is zero-based, so January gives 0; -1 means no date.
		return mDate != null ? mDate.getMonth() : -1;
	}
	
}
