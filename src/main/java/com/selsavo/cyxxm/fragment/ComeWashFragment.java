/*
 * Builds the wash-order form. Each row's text and icon get listeners that call back into this
 * fragment to open a picker activity or the time dialog. Picker results come back through
 * onActivityResult, keyed by result code, and fill car, serviceItems and parkPos. The chosen time
 * lands in useTimeText through TimePickOkListener. submitOrder checks those fields in a fixed
 * order, totals the chosen items' prices and sends the order through OrderApi, showing
 * loadingDialog until SubmitOrderCallback closes it.
 */
package com.selsavo.cyxxm.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.carcare.activity.MyCarActivity;
import com.selsavo.carcare.activity.ParkPosActivity;
import com.selsavo.carcare.activity.WashServiceItemActivity;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.OrderApi;
import com.selsavo.cyxxm.api.ServiceItem;
import com.selsavo.cyxxm.api.VehicleSummary;
import com.selsavo.cyxxm.util.StringUtils;
import com.widget.time.DateUtils;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ComeWashFragment extends Fragment {
	EditText nameEdit;
	EditText phoneEdit;

	TextView carText;
	ImageView carIcon;

	TextView parkPosText;
	ImageView parkPosIcon;

	TextView contentText;
	ImageView contentIcon;

	TextView useTimeText;
	ImageView useTimeIcon;

	EditText remarkEdit;

	TextView commitButton;

	TextView totalPriceText;

	/**
	 * Shared with SubmitOrderCallback, which cancels and clears it when the order call ends;
	 * submitOrder cancels any earlier one first, so at most one is open.
	 */
	ProgressDialog loadingDialog;
	
	  /**
	   * Rebuilt on each showTimePicker call; TimePickOkListener reads its time when the dialog is
	   * confirmed.
	   */
	  WheelMain timePicker;
	  
	/**
	 * Null until a result with code 139 arrives; submitOrder refuses to send while it is null.
	 */
	VehicleSummary car;
	/**
	 * Set by a result with code 142 and passed back to ParkPosActivity when the picker is
	 * reopened.
	 */
	ParkPos parkPos = null;
	
	String timePattern = "yyyy-MM-dd HH:mm";
	/**
	 * Parses the text in useTimeText, so a time chosen earlier reopens the picker at that same
	 * time.
	 */
	DateFormat dateFormat = new SimpleDateFormat(timePattern);
	
	/**
	 * Holds ServiceItem objects, is replaced wholesale by result 141, and must be non-empty for
	 * submitOrder to send.
	 */
	ArrayList serviceItems = new ArrayList();

	/**
	 * The text and icon of each row get separate listener objects that call the same fragment
	 * method, so either one opens the same picker. The phone field is prefilled with the current
	 * user's mobile and stays editable.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comewash, container,
				false);

		nameEdit = (EditText) view.findViewById(R.id.order_people);
		phoneEdit = (EditText) view.findViewById(R.id.order_phone);

		totalPriceText = (TextView) view.findViewById(R.id.order_totalprice);

		carText = (TextView) view.findViewById(R.id.order_choosecar);
		carIcon = (ImageView) view.findViewById(R.id.order_choosecar_ext);

		carText.setOnClickListener(new CarClickListener(this));
		carIcon.setOnClickListener(new CarIconClickListener(this));

		parkPosText = (TextView) view.findViewById(R.id.order_parkpos);
		parkPosIcon = (ImageView) view.findViewById(R.id.order_parkpos_ext);

		parkPosText.setOnClickListener(new ParkPosClickListener(this));
		parkPosIcon.setOnClickListener(new ParkPosIconClickListener(this));
		
		contentText = (TextView) view.findViewById(R.id.order_content);
		contentIcon = (ImageView) view.findViewById(R.id.order_content_ext);

		contentText.setOnClickListener(new ServiceClickListener(this));
		contentIcon.setOnClickListener(new ServiceIconClickListener(this));

		useTimeText = (TextView) view.findViewById(R.id.order_usetime);
		useTimeIcon = (ImageView) view.findViewById(R.id.order_usetime_ext);

		useTimeText.setOnClickListener(new UseTimeClickListener(this));
		useTimeIcon.setOnClickListener(new UseTimeIconClickListener(this));

		remarkEdit = (EditText) view.findViewById(R.id.order_remark);

		commitButton = (TextView) view.findViewById(R.id.order_commit);

		commitButton.setOnClickListener(new CommitClickListener(this));
		
		phoneEdit.setText(CurrentUser.getInstance().mobile);

		return view;
	}

	final void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Checks run in order: phone, car, service items, park position, use time. The first failure
	 * shows its toast and returns, so only one message appears per click; with a valid phone but
	 * no car, only the car message shows. The name is sent as typed, without a check.
	 */
	protected void submitOrder() {
		String name = nameEdit.getText().toString();
		String phone = phoneEdit.getText().toString();

		if (!StringUtils.isPhoneNumber(phone)) {
			showToast("请填写正确的联系人手机");
			return;
		}

		if (car == null){
			showToast("请先选择待洗车辆");
			return;
		}
		
		if (serviceItems.size() == 0){
			showToast("请先选择服务内容");
			return;
		}
		
		if (parkPos == null){
			showToast("请先选择车辆停放位置");
			return;
		}
		
		// The use time is read from the label itself, so an empty label means no time has been
		// picked yet.
		String useTime = useTimeText.getText().toString();
		if (useTime.length() == 0){
			showToast("请先选择用车时间");
			return;
		}
		
		// Service ids are sent as a comma-joined string and the price is summed here rather than
		// read from totalPriceText; items with ids 3 and 7 priced 20 and 30 give "3,7" and 50.
		ArrayList ids = new ArrayList();
		int totalPrice = 0;
		for(Object obj : serviceItems){
			ServiceItem item = (ServiceItem) obj;
			ids.add(Integer.toString(item.serviceId));
			totalPrice += item.currentPrice;
		}
		
		String joinServiceIds = StringUtils.join(ids, ",");
		String remark = remarkEdit.getText().toString();
		// This is the displayed names text, which onActivityResult filled with the comma-joined
		// item names.
		String wash = contentText.getText().toString();
		
		// Cancels any dialog left over from an earlier submission before a new one is opened.
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		loadingDialog = ProgressDialog.show(getActivity(), "正在提交订单",
				"提交中...");
		
		// The callback holds this fragment and closes loadingDialog on either outcome.
		OrderApi.placeOrder(CurrentUser.getInstance().userId, name, phone, car.vehicleId, parkPos.city, parkPos.district, parkPos.displayName, parkPos.address, parkPos.id, joinServiceIds, wash, useTime, remark, totalPrice, new SubmitOrderCallback(this));
	}
	
	/**
	 * Passes the current parkPos, which is null before the first choice, to the position screen.
	 */
	protected void openParkPos(){
		ParkPosActivity.start(getActivity(), parkPos);
	}

	/**
	 * Opens the car list with mode 1; a result with code 139 and a "car" extra is read back in
	 * onActivityResult.
	 */
	protected void openCarPicker() {
		MyCarActivity.startWithMode(getActivity(), 1);
	}

	protected void openServiceItems() {
		WashServiceItemActivity.start(getActivity());
	}


	/**
	 * Starts the wheels at the time already in useTimeText if it matches timePattern, otherwise at
	 * the current time; a parse failure is printed and the current time is kept. The month is
	 * Calendar's zero-based value and is passed to setTime unchanged.
	 */
	protected void showTimePicker() {
		final View timepickerview = LayoutInflater.from(getActivity())
				.inflate(com.selsavo.cyxxm.R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(getActivity());
		timePicker = new WheelMain(timepickerview, true);
		timePicker.screenheight = screenInfo.getHeight();

		String date = useTimeText.getText().toString();
		
		Calendar calendar = Calendar.getInstance();
		
		if (DateUtils.isDate(date, timePattern)) {
			try {
				calendar.setTime(dateFormat.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		timePicker.setTime(year, month, day, hour, minute);
		// Cancel does nothing, so the label keeps its previous value.
		new AlertDialog.Builder(getActivity())
				.setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定",
						new TimePickOkListener(this))
				.setNegativeButton("取消",
						new TimePickCancelListener(this)).show();
	}

	/**
	 * Dispatches on resultCode alone, not requestCode: 139 sets the car, 141 replaces the service
	 * items and updates the names and total, 142 sets the park position, and any other code
	 * changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == 139) {
			car = (VehicleSummary) data.getSerializableExtra("car");
			carText.setText(car.model + " " + car.plate);
		} else if (resultCode == 141) {
			// The new list replaces the old one entirely rather than adding to it.
			serviceItems = data
					.getParcelableArrayListExtra("serviceitem");

			ArrayList ids = new ArrayList();
			int totalPrice = 0;
			for(Object obj : serviceItems){
				ServiceItem item = (ServiceItem) obj;
				ids.add(item.name);
				totalPrice += item.currentPrice;
			}
			
			String names = StringUtils.join(ids, ",");

			// Items priced 20 and 30 show a total of 50 here, the same sum that submitOrder sends.
			totalPriceText.setText("订单总额：" + totalPrice);
			contentText.setText(names);
		}else if (resultCode == 142) {
			parkPos = (ParkPos) data.getSerializableExtra("parkpos");
			parkPosText.setText(parkPos.displayName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
