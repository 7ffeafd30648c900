/*
 * Binds vehicles to list rows using the view-holder pattern. A row is inflated only when no
 * recycled view is passed in, and its TextViews are cached in a ViewHolder stored as the view's
 * tag. Each call then writes all seven fields, covering plate and owner, violation count, brand
 * model, register date, fine, penalty marks and annual inspection date, so nothing from the
 * previous record stays on a reused row.
 */
package com.ixmerex.yibaotong.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.VehicleEntity;
import com.ixmerex.yibaotong.util.BaseMethodUtil;

import java.util.List;

/**
* describe: 车辆列表适配器
*/
@SuppressLint("InflateParams")
public class VehicleAdapter extends BaseAdapter{

	private List<VehicleEntity> dataList;
	private Context context;

	public VehicleAdapter(Context context,List<VehicleEntity> list){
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
		ViewHolder holder = null;
		// A recycled row reuses its cached holder and skips inflation and findViewById. Any new
		// field has to be added both to the holder and to the setText calls below, or reused rows
		// will show stale text.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle, null);
			holder=new ViewHolder();
			//车牌号
			holder.item_vehicle_plateNo = (TextView) convertView.findViewById(R.id.item_vehicle_plateNo);
			//违章
			holder.item_vehicle_violation = (TextView) convertView.findViewById(R.id.item_vehicle_violation);
			//车品牌型号
			holder.item_vehicle_brandModel = (TextView) convertView.findViewById(R.id.item_vehicle_brandModel);
			//注册日期
			holder.item_vehicle_registerDate = (TextView) convertView.findViewById(R.id.item_vehicle_registerDate);
			//罚款
			holder.item_vehicle_fine = (TextView) convertView.findViewById(R.id.item_vehicle_fine);
			//罚分
			holder.item_vehicle_marks = (TextView) convertView.findViewById(R.id.item_vehicle_marks);
			//年审到期
			holder.item_vehicle_annualDate = (TextView) convertView.findViewById(R.id.item_vehicle_annualDate);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// The plate is upper-cased and followed by two spaces and the owner, for example plate
		// "ab123" becomes "AB123  " followed by the owner. A null plate number throws.
		holder.item_vehicle_plateNo.setText(dataList.get(position).getPlateNo().toUpperCase()+"  "+dataList.get(position).getOwner());
		holder.item_vehicle_violation.setText(dataList.get(position).getViolations()+"");
		holder.item_vehicle_brandModel.setText(dataList.get(position).getBrandModel());
		holder.item_vehicle_registerDate.setText(BaseMethodUtil.strToShortDate(dataList.get(position).getRegisterDate()));
		holder.item_vehicle_fine.setText(""+dataList.get(position).getFine());
		holder.item_vehicle_marks.setText(""+dataList.get(position).getMarks());
		holder.item_vehicle_annualDate.setText(""+BaseMethodUtil.strToShortDate(dataList.get(position).getAnnualDate()));
		
		return convertView;
	}
	
	
	/**
	 * The fields are package-private and are filled once for each inflated row.
	 */
	public class ViewHolder{
		TextView item_vehicle_plateNo,item_vehicle_violation,item_vehicle_brandModel,item_vehicle_registerDate,item_vehicle_fine,
		item_vehicle_marks,item_vehicle_annualDate;
	}
}
