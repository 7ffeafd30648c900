/*
 * Binds a list of maintenance records to list rows, one record per row, keeping a reference to the
 * caller's list rather than a copy. Each getView call inflates a fresh row and fills plate number,
 * a status or days-left badge, brand model, the maintenance interval, and a date and mileage pair.
 * The labels in front of the date and the mileage switch between the planned and the actual
 * values, depending on the placeholder values in each record.
 */
package com.ixmerex.yibaotong.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.MaintainDetailEntity;
import com.ixmerex.yibaotong.util.BaseMethodUtil;

import java.util.List;

/**
* describe: 保养列表适配器
*/
@SuppressLint("InflateParams")
public class MaintainAdapter extends BaseAdapter{

	private List<MaintainDetailEntity> dataList;
	private Context context;

	public MaintainAdapter(Context context,List<MaintainDetailEntity> list){
		super();
		this.context=context;
		this.dataList=list;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused, so no
			// visibility or text set for one record can carry over to another row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_maintain, null);
			//车牌号
			TextView item_maintain_plateNo = (TextView) convertView.findViewById(R.id.item_maintain_plateNo);
			//保养状态或计划日期相差天数
			TextView item_maintain_violation = (TextView) convertView.findViewById(R.id.item_maintain_violation);
			//车品牌型号
			TextView item_maintain_brandModel = (TextView) convertView.findViewById(R.id.item_maintain_brandModel);
			//保养周期（月数和公里数）
			TextView item_maintain_date = (TextView) convertView.findViewById(R.id.item_maintain_date);
			//保养日期或计划日期
			TextView item_maintain_plan_date = (TextView) convertView.findViewById(R.id.item_maintain_plan_date);
			//保养里程或计划里程
			TextView item_maintain_mileage = (TextView) convertView.findViewById(R.id.item_maintain_mileage);
			
			TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			
			TextView tv_mileage = (TextView) convertView.findViewById(R.id.tv_mileage);
			
			item_maintain_plateNo.setText(dataList.get(position).getPlateNo());
			
			// Only status "01" shows a day count. The count must parse as an int, or
			// Integer.parseInt throws NumberFormatException; for example "12" shows 12 and "45"
			// hides the badge. Any other status shows 已保养.
			if("01".equals(dataList.get(position).getStatus())){
				if(30 > Integer.parseInt(dataList.get(position).getPlanAndNowDateDiff())){
					item_maintain_violation.setText(dataList.get(position).getPlanAndNowDateDiff());
				}else{
					item_maintain_violation.setVisibility(View.GONE);
				}
			}else{
				item_maintain_violation.setText("已保养");
			}
			
			item_maintain_brandModel.setText(dataList.get(position).getBrandModel());
			// For example, month 6 and km 5000 give "6个月5000公里".
			item_maintain_date.setText(dataList.get(position).getMaxMaintainMonth()+"个月"+dataList.get(position).getMaxMaintainKM()+"公里");
			// The placeholder date "0001-01-01 00:00:00" switches the label to 保养日期 and shows the
			// real date; otherwise the plan date is shown.
			if(TextUtils.equals("0001-01-01 00:00:00", dataList.get(position).getPlanDate())){
				tv_date.setText("保养日期");
				item_maintain_plan_date.setText(BaseMethodUtil.strToShortDate(dataList.get(position).getRealDate()));
			}else{
				tv_date.setText("计划日期");
				item_maintain_plan_date.setText(BaseMethodUtil.strToShortDate(dataList.get(position).getPlanDate()));
			}
			// A plan mileage of exactly "0" switches the label to 保养里程 and shows the real mileage;
			// any other value, including an empty string, is shown as the plan mileage.
			if(TextUtils.equals("0", dataList.get(position).getPlanMileage())){
				tv_mileage.setText("保养里程");
				item_maintain_mileage.setText(dataList.get(position).getRealMileage());
			}else{
				tv_mileage.setText("计划里程");
				item_maintain_mileage.setText(dataList.get(position).getPlanMileage());
			}
		
		return convertView;
	}
	
	
}
