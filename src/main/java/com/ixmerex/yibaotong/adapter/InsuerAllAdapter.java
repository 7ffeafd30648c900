/*
 * Shows one editable row per InsuerAllEntity inside InsuerAllActivity: a brand logo, or the brand
 * name when there is none, the BI and CI after-tax ratios, and two EditTexts for the customer's BI
 * and CI values. Every keystroke is written back to both the adapter's list and the static
 * InsuerAllActivity.feeLists at the same index, so the two lists must stay aligned. The delete
 * button defers to the activity's deleteFeeList.
 */
package com.ixmerex.yibaotong.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.activity.InsuerAllActivity;
import com.ixmerex.yibaotong.dto.InsuerAllEntity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class InsuerAllAdapter extends BaseAdapter {

	private Context context;
	private List<InsuerAllEntity> list;
	private InsuerAllActivity activity;
	private FinalBitmap bitmap;

	public InsuerAllAdapter(Context context, List<InsuerAllEntity> list) {
		super();
		this.context = context;
		this.list = list;
		// This cast throws ClassCastException unless the context is an InsuerAllActivity.
		this.activity = (InsuerAllActivity) context;
		bitmap = FinalBitmap.create(context);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Because a new row is inflated on every call, each EditText carries only the two watchers
		// added below and never stale ones from a recycled row.
		View v = LayoutInflater.from(context).inflate(R.layout.item_insuer_all, null);

		ImageButton all_delete = (ImageButton) v.findViewById(R.id.all_delete);
		ImageView all_logo = (ImageView) v.findViewById(R.id.all_logo);
		TextView all_name = (TextView) v.findViewById(R.id.all_name);
		TextView all_text = (TextView) v.findViewById(R.id.all_text);
		final EditText all_editB1 = (EditText) v.findViewById(R.id.all_editB1);
		final EditText all_editC1 = (EditText) v.findViewById(R.id.all_editC1);

		all_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.deleteFeeList(position);
			}
		});
		// A null or empty logo URL hides the logo and shows the brand name text in its place.
		if (TextUtils.isEmpty(list.get(position).getInsurerBrandLogoUrl())) {
			all_name.setVisibility(View.VISIBLE);
			all_logo.setVisibility(View.GONE);
			all_name.setText(list.get(position).getInsurerBrandName());
		} else {
			all_name.setVisibility(View.GONE);
			all_logo.setVisibility(View.VISIBLE);
			bitmap.display(all_logo, list.get(position).getInsurerBrandLogoUrl());
		}
		// An empty ratio is shown as 0.0; both values are coloured #0B6EA9, with BI placed after
		// 商业 and CI after 交强.
		all_text.setText(Html.fromHtml("商业 <font color='#0B6EA9'>"
				+ (TextUtils.isEmpty(list.get(position).getRatioAfterTaxBI()) ? "0.0" : list.get(position).getRatioAfterTaxBI()) + "</font>　交强 <font color='#0B6EA9'>"
				+ (TextUtils.isEmpty(list.get(position).getRatioAfterTaxCI()) ? "0.0" : list.get(position).getRatioAfterTaxCI()) + "</font>"));
		// The fields are filled before the watchers are attached, so this initial setText does not
		// trigger a write-back.
		all_editB1.setText(list.get(position).getCusTaxBI());
		all_editC1.setText(list.get(position).getCusTaxCI());

		all_editB1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				list.get(position).setCusTaxBI(all_editB1.getText().toString().trim());
				// The same trimmed value is copied into feeLists at this position; if feeLists is
				// shorter, this throws IndexOutOfBoundsException.
				InsuerAllActivity.feeLists.get(position).setCusTaxBI(all_editB1.getText().toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		all_editC1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				list.get(position).setCusTaxCI(all_editC1.getText().toString().trim());
				InsuerAllActivity.feeLists.get(position).setCusTaxCI(all_editC1.getText().toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		return v;
	}

}
