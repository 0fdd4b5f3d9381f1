/*
 * Turns point-change rows into summary lists, one entry per local calendar day or one per partner.
 * Each method passes the caller's args, where and groupby to queryPointsDocs, replaces the select
 * columns and sort order, then walks the cursor once with a running key and two running totals. A
 * row counts as an increase when nChargeType is "370001" and fChangePoint is positive, and as a
 * decrease when nChargeType is "370002" or fChangePoint is negative; decreases keep their sign, so
 * each entry's fChangePoint is increase plus decrease. Entries are added when the key changes and
 * at the last row.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.pos.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PointsReport extends BPartnerPointsDoc{
	public PointsReport(){
		this(null);
	}
	public PointsReport(Context context){
		super(context);
	}
	public ArrayList<HashMap<String,Object>> getDailyPoints(String[]selectArgs,String where,String groupby){
		queryPointsDocs(selectArgs, where, groupby);
		// nDateTime holds milliseconds: dividing by 1000 gives Unix seconds, which SQLite's date
		// with 'unixepoch' and 'localtime' turns into a local YYYY-MM-DD string used as the
		// grouping key.
		super.setSelectColumns("date([T_BPARTNER_POINTSDOC].[nDateTime]/1000,'unixepoch','localtime') as date," +
				"fChangePoint," +
				"nChargeType");
		// Sorting by nDateTime puts all rows of one local day next to each other, which the single
		// pass needs, since it only compares each row with the current date.
		super.setOrderBy(" nDateTime desc ");
		Cursor c=super.executeQuery();
		String date="";
		double fIncreasePoint=0.0d;
		double fDecreasePoint=0.0d;
		ArrayList<HashMap<String,Object>> dailyPoints=new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object>dPoints;
		// A null cursor yields null rather than an empty list; a cursor with no rows skips the
		// loop and returns an empty list.
		if(c==null){
			return null;
		}
		// The first row's date seeds the current group, then the cursor is rewound before the
		// first row so the loop also visits that row.
		if(c.moveToFirst()){
			date=c.getString(c.getColumnIndex("date"));
		}
		c.moveToPosition(-1);
		// The blocks run in order for every row: the accumulation tests compare against the old
		// date first, so a non-last row that starts a new date fails them and is counted only
		// once, by the seeding in the date-change block; moving that block above them would count
		// the row twice.
		while(c.moveToNext()){
			//处理非尾日期的行
			//处理增加积分
			if(date.equals(c.getString(c.getColumnIndex("date")))
					&&"370001".equals(c.getString(c.getColumnIndex("nChargeType")))
					&&c.getDouble(c.getColumnIndex("fChangePoint"))>0&&!c.isLast()){
				// Rows of the current date that are not last add to the running totals here; the
				// last row is handled by the blocks further down so its change can be emitted with
				// the final group.
				fIncreasePoint+=c.getDouble(c.getColumnIndex("fChangePoint"));
			}
			//处理减少积分
			if(date.equals(c.getString(c.getColumnIndex("date")))
					&&("370002".equals(c.getString(c.getColumnIndex("nChargeType")))
							||c.getDouble(c.getColumnIndex("fChangePoint"))<0)
					&&!c.isLast()){
				// A negative change counts here even with type "370001", so a row of "370001" and
				// -2 adds -2 to fDecreasePoint.
				fDecreasePoint+=c.getDouble(c.getColumnIndex("fChangePoint"));
			}
			//处理日期变化的行
			if(!date.equals(c.getString(c.getColumnIndex("date")))&&!c.isLast()){
				// A new date on a non-last row closes the previous day: its totals are emitted,
				// then the totals restart from this row alone, by assignment rather than addition.
				dPoints=new HashMap<String,Object>();
				dPoints.put("date", date);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				// With totals of 12.5 and -3.25 the entry holds 12.5, -3.25 and a net of 9.25,
				// each passed through formatDecimal with two places.
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
				date=c.getString(c.getColumnIndex("date"));
				fIncreasePoint=0.0d;
				fDecreasePoint=0.0d;
				//处理日期变化的行增加积分
				if("370001".equals(c.getString(c.getColumnIndex("nChargeType")))
						&&c.getDouble(c.getColumnIndex("fChangePoint"))>0){
					fIncreasePoint=c.getDouble(c.getColumnIndex("fChangePoint"));
					fDecreasePoint=0.0d;
				}
				//处理日期变化的行减少积分
				if("370002".equals(c.getString(c.getColumnIndex("nChargeType")))
						||c.getDouble(c.getColumnIndex("fChangePoint"))<0){
					fIncreasePoint=0.0d;
					fDecreasePoint=c.getDouble(c.getColumnIndex("fChangePoint"));
				}
			}
			//处理尾日期行
			//处理日期相同,增加积分
			if(date.equals(c.getString(c.getColumnIndex("date")))
					&&"370001".equals(c.getString(c.getColumnIndex("nChargeType")))
					&&c.getDouble(c.getColumnIndex("fChangePoint"))>0&&c.isLast()){
				// The last row with the same date is added and then the final group is emitted. A
				// last row that matches neither type test only closes the pending group.
				fIncreasePoint+=c.getDouble(c.getColumnIndex("fChangePoint"));
				dPoints=new HashMap<String,Object>();
				dPoints.put("date", date);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
			}
			//处理日期相同,减少积分
			if(date.equals(c.getString(c.getColumnIndex("date")))
					&&("370002".equals(c.getString(c.getColumnIndex("nChargeType")))
							||c.getDouble(c.getColumnIndex("fChangePoint"))<0)
					&&c.isLast()){
				fDecreasePoint+=c.getDouble(c.getColumnIndex("fChangePoint"));
				dPoints=new HashMap<String,Object>();
				dPoints.put("date", date);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
			}
			//处理日期不相同,增加积分
			if(!date.equals(c.getString(c.getColumnIndex("date")))
					&&c.isLast()
					&&"370001".equals(c.getString(c.getColumnIndex("nChargeType")))
					&&c.getDouble(c.getColumnIndex("fChangePoint"))>0){
				// Example, rows D2 +5 ("370001"), D2 -2 ("370002"), D1 +4 ("370001", last): the
				// first two leave 5 and -2 pending, and this last row emits D2 with 5, -2, 3, then
				// D1 on its own with 4, 0, 4.
				dPoints=new HashMap<String,Object>();
				dPoints.put("date", date);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
				dPoints=new HashMap<String,Object>();
				dPoints.put("date", c.getString(c.getColumnIndex("date")));
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(c.getDouble(c.getColumnIndex("fChangePoint")), 2));//保留两位小数
				// The zero here is the literal 0, not a formatDecimal result, as in the matching
				// decrease entry below.
				dPoints.put("fDecreasePoint", 0);
				dPoints.put("fChangePoint", NumberUtil.formatDecimal(c.getDouble(c.getColumnIndex("fChangePoint")), 2));
				dailyPoints.add(dPoints);
			}
			// A last row that matches neither type test still closes the pending group.
			if(c.isLast()
					&&!("370001".equals(c.getString(c.getColumnIndex("nChargeType")))
							&&c.getDouble(c.getColumnIndex("fChangePoint"))>0)
					&&!("370002".equals(c.getString(c.getColumnIndex("nChargeType")))
							||c.getDouble(c.getColumnIndex("fChangePoint"))<0)){
				dPoints=new HashMap<String,Object>();
				dPoints.put("date", date);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
			}
			//处理日期不相同,减少积分
			if(!date.equals(c.getString(c.getColumnIndex("date")))
					&&c.isLast()
					&&("370002".equals(c.getString(c.getColumnIndex("nChargeType")))					
							||c.getDouble(c.getColumnIndex("fChangePoint"))<0)
					){
				// As in the increase case, a last row on a new date yields two entries: the
				// pending day, then the last row as its own day with fIncreasePoint 0.
				dPoints=new HashMap<String,Object>();
				dPoints.put("date", date);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
				dPoints=new HashMap<String,Object>();
				dPoints.put("date", c.getString(c.getColumnIndex("date")));
				dPoints.put("fIncreasePoint", 0);
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(c.getDouble(c.getColumnIndex("fChangePoint")), 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal(c.getDouble(c.getColumnIndex("fChangePoint")), 2));
				dailyPoints.add(dPoints);		
			}

		}	
		c.close();
		return dailyPoints;		
	}
	public ArrayList<HashMap<String,Object>> getPartnerPoints(String[]selectArgs,String where,String groupby){
		// Same walk as getDailyPoints, keyed by nBPartnerID and sorted by it so each partner's
		// rows are adjacent; the name shown for a group is read from that group's first row.
		queryPointsDocs(selectArgs, where, groupby);
		super.setSelectColumns("sBPartnerName," +
				"nBPartnerID," +
				"fChangePoint," +
				"nChargeType" );
		super.setOrderBy(" nBPartnerID ");
		Cursor c=super.executeQuery();
		String partnerID="";
		String partnerName="";
		double fIncreasePoint=0.0d;
		double fDecreasePoint=0.0d;
		ArrayList<HashMap<String,Object>> dailyPoints=new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object>dPoints;
		// A null cursor gives null, an empty one an empty list.
		if(c==null){
			return null;
		}
		// Seeds the first partner's id and name, then rewinds so the loop also visits the first
		// row.
		if(c.moveToFirst()){
			partnerID=c.getString(c.getColumnIndex("nBPartnerID"));
			partnerName=c.getString(c.getColumnIndex("sBPartnerName"));
		}
		c.moveToPosition(-1);
		while(c.moveToNext()){
			//处理非尾行
			//处理增加积分
			if(partnerID.equals(c.getString(c.getColumnIndex("nBPartnerID")))
					&&"370001".equals(c.getString(c.getColumnIndex("nChargeType")))
					&&c.getDouble(c.getColumnIndex("fChangePoint"))>0&&!c.isLast()){
				// Non-last rows of the current partner accumulate here; a row of "370001" with
				// zero change matches neither test and adds nothing.
				fIncreasePoint+=c.getDouble(c.getColumnIndex("fChangePoint"));
			}
			//处理减少积分
			if(partnerID.equals(c.getString(c.getColumnIndex("nBPartnerID")))
					&&("370002".equals(c.getString(c.getColumnIndex("nChargeType")))
							||c.getDouble(c.getColumnIndex("fChangePoint"))<0)
					&&!c.isLast()){
				fDecreasePoint+=c.getDouble(c.getColumnIndex("fChangePoint"));
			}
			//处理会员变化的行
			if(!partnerID.equals(c.getString(c.getColumnIndex("nBPartnerID")))&&!c.isLast()){
				// A new partner on a non-last row emits the previous partner's totals, then
				// restarts them from this row and records its id and name.
				dPoints=new HashMap<String,Object>();
				dPoints.put("nBPartnerID", partnerID);
				dPoints.put("sBPartnerName", partnerName);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
				partnerID=c.getString(c.getColumnIndex("nBPartnerID"));
				partnerName=c.getString(c.getColumnIndex("sBPartnerName"));
				fIncreasePoint=0.0d;
				fDecreasePoint=0.0d;
				//处理会员变化的行增加积分
				if("370001".equals(c.getString(c.getColumnIndex("nChargeType")))
						&&c.getDouble(c.getColumnIndex("fChangePoint"))>0){
					fIncreasePoint=c.getDouble(c.getColumnIndex("fChangePoint"));
					fDecreasePoint=0.0d;
				}
				//处理会员变化的行减少积分
				if("370002".equals(c.getString(c.getColumnIndex("nChargeType")))
						||c.getDouble(c.getColumnIndex("fChangePoint"))<0){
					fIncreasePoint=0.0d;
					fDecreasePoint=c.getDouble(c.getColumnIndex("fChangePoint"));
				}
			}
			//处理尾行
			//处理会员相同,增加积分
			if(partnerID.equals(c.getString(c.getColumnIndex("nBPartnerID")))
					&&"370001".equals(c.getString(c.getColumnIndex("nChargeType")))
					&&c.getDouble(c.getColumnIndex("fChangePoint"))>0&&c.isLast()){
				// A last row of the current partner adds its increase and emits the final group.
				fIncreasePoint+=c.getDouble(c.getColumnIndex("fChangePoint"));
				dPoints=new HashMap<String,Object>();
				dPoints.put("nBPartnerID", partnerID);
				dPoints.put("sBPartnerName", partnerName);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
			}
			//处理会员相同,减少积分
			if(partnerID.equals(c.getString(c.getColumnIndex("nBPartnerID")))
					&&("370002".equals(c.getString(c.getColumnIndex("nChargeType")))
							||c.getDouble(c.getColumnIndex("fChangePoint"))<0)
							&&c.isLast()){
				fDecreasePoint+=c.getDouble(c.getColumnIndex("fChangePoint"));
				dPoints=new HashMap<String,Object>();
				dPoints.put("nBPartnerID",partnerID );
				dPoints.put("sBPartnerName", partnerName);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
			}
			//处理会员不相同,增加积分
			if(!partnerID.equals(c.getString(c.getColumnIndex("nBPartnerID")))
					&&c.isLast()
					&&"370001".equals(c.getString(c.getColumnIndex("nChargeType")))
					&&c.getDouble(c.getColumnIndex("fChangePoint"))>0){
				// A last row of a new partner emits the pending partner and then a separate entry
				// for itself, taking id and name from this row.
				dPoints=new HashMap<String,Object>();
				dPoints.put("nBPartnerID", partnerID);
				dPoints.put("sBPartnerName", partnerName);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
				dPoints=new HashMap<String,Object>();
				dPoints.put("sBPartnerName",c.getString(c.getColumnIndex("sBPartnerName")));
				dPoints.put("nBPartnerID",c.getString(c.getColumnIndex("nBPartnerID")));
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(c.getDouble(c.getColumnIndex("fChangePoint")), 2));//保留两位小数
				dPoints.put("fDecreasePoint", 0);
				dPoints.put("fChangePoint", NumberUtil.formatDecimal(c.getDouble(c.getColumnIndex("fChangePoint")), 2));
				dailyPoints.add(dPoints);
			}
			// A last row that matches neither type test still closes the pending group.
			if(c.isLast()
					&&!("370001".equals(c.getString(c.getColumnIndex("nChargeType")))
							&&c.getDouble(c.getColumnIndex("fChangePoint"))>0)
					&&!("370002".equals(c.getString(c.getColumnIndex("nChargeType")))
							||c.getDouble(c.getColumnIndex("fChangePoint"))<0)){
				dPoints=new HashMap<String,Object>();
				dPoints.put("nBPartnerID", partnerID);
				dPoints.put("sBPartnerName", partnerName);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
			}
			//处理会员不相同,减少积分
			if(!partnerID.equals(c.getString(c.getColumnIndex("nBPartnerID")))
					&&c.isLast()
					&&("370002".equals(c.getString(c.getColumnIndex("nChargeType")))					
					||c.getDouble(c.getColumnIndex("fChangePoint"))<0)){
				// Decrease counterpart of the block above: the last row's own entry has
				// fIncreasePoint 0 and its signed change as both fDecreasePoint and fChangePoint.
				dPoints=new HashMap<String,Object>();
				dPoints.put("nBPartnerID", partnerID);
				dPoints.put("sBPartnerName", partnerName);
				dPoints.put("fIncreasePoint", NumberUtil.formatDecimal(fIncreasePoint, 2));//保留两位小数
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(fDecreasePoint, 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal((fIncreasePoint+fDecreasePoint), 2));
				dailyPoints.add(dPoints);
				dPoints=new HashMap<String,Object>();
				dPoints.put("nBPartnerID", c.getString(c.getColumnIndex("nBPartnerID")));
				dPoints.put("sBPartnerName", c.getString(c.getColumnIndex("sBPartnerName")));
				dPoints.put("fIncreasePoint", 0);
				dPoints.put("fDecreasePoint", NumberUtil.formatDecimal(c.getDouble(c.getColumnIndex("fChangePoint")), 2));
				dPoints.put("fChangePoint", NumberUtil.formatDecimal(c.getDouble(c.getColumnIndex("fChangePoint")), 2));
				dailyPoints.add(dPoints);		
			}

		}	
		c.close();
		return dailyPoints;		
	}
}
