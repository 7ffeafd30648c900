/*
 * Shows one insurer quote per row: the brand logo, a description, and a total equal to compulsory
 * premium plus tax plus commercial premium. Each row also has an expandable breakdown that pairs
 * every commercial clause with its deductible-waiver amount, using clause standards loaded once
 * from AppUtil. lineNum marks the row still being calculated, and a quote status or a loaded quote
 * overrides that placeholder. Tapping the detail strip opens or closes the breakdown. Tapping buy
 * on an accurate quote replaces the stored amounts in a local FinalDb table, shows the progress
 * bar and calls QuoteCommit with the displayed total, which is also kept in totalStr.
 */
package com.ixmerex.yibaotong.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.BrandEntity;
import com.ixmerex.yibaotong.dto.InsuMoneyEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.QuoteEntity;
import com.ixmerex.yibaotong.dto.QuoteStr;
import com.ixmerex.yibaotong.dto.ValidClausesStandard;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.service.impl.VehicleServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.view.MyProgressBar;
import com.ixmerex.yibaotong.view.QuoteItem;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

@SuppressLint("ViewHolder")
public class PriceListAdapter extends BaseAdapter {
	private List<BrandEntity> list;
	private Context context;
	private FinalBitmap bitmap;
	/**
	 * The clause standards are read once in the constructor. Every row's breakdown matches its
	 * clause ids against this list.
	 */
	private List<ValidClausesStandard> myStandardlist;
	private LoginEntity loginEntity;
	private String applicationId;
	private String quoteID;
	private MyProgressBar myProgressBar;
	/**
	 * Index of the row that shows "计算中...". It starts at 0, so the first row shows the placeholder
	 * until setLineNum changes it or data arrives for that row.
	 */
	private int lineNum=0;
	
	/**
	 * Holds the total text of the last row whose buy button succeeded. It stays null until then.
	 */
	public String totalStr;

	public PriceListAdapter(Context context, List<BrandEntity> list, LoginEntity loginEntity, String applicationId, String quoteID, MyProgressBar myProgressBar) {
		this.context = context;
		this.list = list;
		bitmap = FinalBitmap.create(context);
		myStandardlist = AppUtil.getInsuListData(context);
		this.loginEntity=loginEntity;
		this.applicationId=applicationId;
		this.quoteID=quoteID;
		this.myProgressBar=myProgressBar;
	}
	
	/**
	 * The new index is used only the next time a row is built by getView.
	 */
	public void setLineNum(int lineNum){
		this.lineNum=lineNum;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.item_price, null);
		
		ImageView img_brand = (ImageView) convertView.findViewById(R.id.img_brand);
		TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		TextView tv_jqMoney = (TextView) convertView.findViewById(R.id.tv_jqMoney);
		TextView tv_taxMoney = (TextView) convertView.findViewById(R.id.tv_taxMoney);
		TextView tv_syMoney = (TextView) convertView.findViewById(R.id.tv_syMoney);
		TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
		final CheckBox cb_flag = (CheckBox) convertView.findViewById(R.id.cb_flag);
		Button btn_nowBuy = (Button) convertView.findViewById(R.id.btn_nowBuy);
		final TextView tv_insuMoney = (TextView) convertView.findViewById(R.id.tv_insuMoney);
		final LinearLayout linear_isOpen = (LinearLayout) convertView.findViewById(R.id.linear_isOpen);
		LinearLayout linear_detail = (LinearLayout) convertView.findViewById(R.id.linear_detail);
		final LinearLayout linear_insu = (LinearLayout) convertView.findViewById(R.id.linear_insu);
		
		bitmap.display(img_brand, list.get(position).getLogoUrl());
		tv_content.setText(list.get(position).getOffersDescription());
		
		if(lineNum==position){
			tv_insuMoney.setText("计算中...");
		}

		// A non-empty status replaces the amount with the status text, shows the message and greys
		// out the buy button. If the row also has a quote entity, the block below overwrites the
		// amount and the comment again.
		if(!TextUtils.isEmpty(list.get(position).getQuoteStatus())){
			tv_insuMoney.setText(list.get(position).getQuoteStatus());
			tv_comment.setText(list.get(position).getMessageStr());
			btn_nowBuy.setBackgroundResource(R.color.app03_hui);
		}
		
		if(list.get(position).getQuoteEntity() != null){
			double PremiumC = list.get(position).getQuoteEntity().getPremiumC();
			double tax = list.get(position).getQuoteEntity().getTax();
			double PremiumB = list.get(position).getQuoteEntity().getPremiumB();
			// For example, 950 + 300 + 2000.5 = 3250.5, which is rounded by getAccuracy for
			// display. The three parts are also shown unrounded.
			double insuMoney = PremiumC + tax + PremiumB;
			
			tv_insuMoney.setText(""+BaseMethodUtil.getAccuracy(insuMoney));
			tv_jqMoney.setText(""+PremiumC);
			tv_taxMoney.setText(""+tax);
			tv_syMoney.setText(""+PremiumB);
			tv_comment.setText(list.get(position).getQuoteEntity().getComment());

			//QuoteStr数据
			List<QuoteStr> quoteList = new ArrayList<QuoteStr>();
			// Details are "*"-separated entries of "clauseId|premium|noClauseMoney"; an entry with
			// fewer than three fields throws. Empty details (compulsory only) have no entries.
			String quoteDetailsB = list.get(position).getQuoteEntity().getQuoteDetailsB();
			String[] quoteStrs = TextUtils.isEmpty(quoteDetailsB) ? new String[0] : quoteDetailsB.split("\\*");
			for(int i=0;i<quoteStrs.length;i++){
				QuoteStr quoteStr = new QuoteStr();
				// "|" is escaped because split takes a regex. An entry such as
				// "A1|500000.00|1200.00" yields the clause id, the coverage premium and the
				// amount.
				String[] quoteSelect = quoteStrs[i].split("\\|");
				quoteStr.setClauseId(quoteSelect[0]);
				quoteStr.setPremium(quoteSelect[1]);
				quoteStr.setNoClauseMoney(quoteSelect[2]);
				quoteList.add(quoteStr);
			}
			// With no standards loaded, the breakdown stays empty, although the totals above are
			// still shown.
			if(myStandardlist.size()>0){
				List<QuoteStr> insuList = new ArrayList<QuoteStr>();
				List<QuoteStr> bujiList = new ArrayList<QuoteStr>();
				// Each parsed clause is checked against every standard, so a clause id that
				// matches several standards is added once per match. A clause that matches none is
				// dropped.
				for (QuoteStr quoteStr : quoteList) {
					for (ValidClausesStandard standard : myStandardlist) {
						if(TextUtils.equals(quoteStr.getClauseId(), standard.getID())){
							if(TextUtils.equals("true", standard.getIsDeductibleItem())){
								//是不计免赔条款，记录主条款ID用于匹配
								quoteStr.setMainClauseID(standard.getMainClauseID());
								bujiList.add(quoteStr);
							}else{
								quoteStr.setClauseName(standard.getName());
								insuList.add(quoteStr);
							}
						}
					}
				}
				
				//带不计免赔的条款
				for (QuoteStr str : bujiList) {
					// Pairs each waiver with the clause whose id equals the waiver's main clause
					// ID. For example, a waiver with main id A1 and amount 180 yields one row
					// showing A1's amount and 180. showFlag keeps that clause out of the next
					// loop.
					for (QuoteStr quoteStr : insuList) {
						if(TextUtils.equals(quoteStr.getClauseId(), str.getMainClauseID())){
							QuoteItem item = new QuoteItem(context);
							cutData(quoteStr, item);
							item.getTv_money().setText(quoteStr.getNoClauseMoney());
							item.getTv_buji().setText(str.getNoClauseMoney());
							linear_insu.addView(item);
							quoteStr.setShowFlag(true);
						}
					}
				}
				
				//没有不计免赔的条款金额
				for (QuoteStr quoteStr : insuList) {
					// Clauses that no waiver points to get a row with "--" in the waiver column.
					if(!quoteStr.isShowFlag()){
						QuoteItem item = new QuoteItem(context);
						cutData(quoteStr, item);
						item.getTv_money().setText(quoteStr.getNoClauseMoney());
						item.getTv_buji().setText("--");
						linear_insu.addView(item);
					}
				}
				
			}
			
		}
		
		// The checkbox serves as the open or closed flag for this row. setBounds is required
		// because setCompoundDrawables draws a drawable with its own bounds, and a drawable
		// without bounds shows nothing.
		linear_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(cb_flag.isChecked()){
					cb_flag.setChecked(false);
					linear_isOpen.setVisibility(View.GONE);
					
					Drawable nav_up=context.getResources().getDrawable(R.drawable.arrow_right_img);
		        	nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		        	tv_insuMoney.setCompoundDrawables(null, null, nav_up, null);
				}else{
					cb_flag.setChecked(true);
					linear_isOpen.setVisibility(View.VISIBLE);
					Drawable nav_up=context.getResources().getDrawable(R.drawable.insu_open);
		        	nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		        	tv_insuMoney.setCompoundDrawables(null, null, nav_up, null);
				}
			}
		});
		
		
		btn_nowBuy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Rows without a quote entity ignore the tap. Rows whose quote is not marked
				// accurate only show a toast.
				if(list.get(position).getQuoteEntity() != null){
					if(TextUtils.equals("true",list.get(position).getQuoteEntity().getIsAccurate())){
						// The total is read back from the displayed text, which holds the rounded
						// sum set in getView.
						totalStr=tv_insuMoney.getText().toString();
						// The tapped row's amounts are stored for the pay screen, replacing those
						// of any row tapped before.
						QuoteEntity quote = list.get(position).getQuoteEntity();
						FinalDb finalDb = FinalDb.create(context, "insumoney_data");
						// Clearing the table before the save keeps a single amounts record in it,
						// namely the one from the last tap.
						finalDb.deleteAll(InsuMoneyEntity.class);
						InsuMoneyEntity moneyEntity= new InsuMoneyEntity();
						// The compulsory field stores the compulsory premium plus tax, and the
						// total field stores all three parts, both rounded by getAccuracy.
						moneyEntity.setJq_travel_money(""+BaseMethodUtil.getAccuracy(quote.getPremiumC() + quote.getTax()));
						moneyEntity.setSy_money(""+quote.getPremiumB());
						moneyEntity.setInsu_money(""+BaseMethodUtil.getAccuracy(quote.getPremiumC() + quote.getTax() + quote.getPremiumB()));
						finalDb.save(moneyEntity);
						myProgressBar.show();
						
						// A new service is created on every tap. The progress bar shown above has
						// to be dismissed by code outside this adapter.
						VehicleService service = new VehicleServiceImpl(context);
						service.QuoteCommit(loginEntity, applicationId, list.get(position).getID(), quoteID, totalStr);
					}else{
						Toast.makeText(context, "非精准报价不可继续投保", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Builds the clause title from its name and coverage amount, testing "0000.00" before ".00".
	 * For example, "500000.00" drops seven characters to give "[50万]", "300.00" becomes "[300]",
	 * "0.00" shows the name alone, and "1234.5" is shown as is. A null premium throws.
	 */
	private void cutData(QuoteStr quoteStr, QuoteItem item) {
		String premium = quoteStr.getPremium();
		Log.d("tao","premium--->" + premium);
		String premiumNow = "";
		if(premium.indexOf("0000.00") >= 0){
			premiumNow = premium.substring(0,premium.length()-7);
			item.getTv_title().setText(quoteStr.getClauseName()+"["+premiumNow+"万]");
		}else if(premium.indexOf(".00") >= 0){
			if(TextUtils.equals("0.00", premium)){
				item.getTv_title().setText(quoteStr.getClauseName());
			}else{
				premiumNow = premium.substring(0,premium.length()-3);
				item.getTv_title().setText(quoteStr.getClauseName()+"["+premiumNow+"]");
			}
		}else{
			
			item.getTv_title().setText(quoteStr.getClauseName()+"["+premium+"]");
		}
	}
}
