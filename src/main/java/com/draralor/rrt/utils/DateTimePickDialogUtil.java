/*
 * Shows a date-and-time picker in an AlertDialog for a TextView: the start time comes from the
 * TextView's text, or from initDateTime when that text is empty, and the set button writes the
 * picked time back while cancel clears the text. The dialog is already shown when it is returned.
 */
package com.draralor.rrt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.draralor.rrt.databinding.CommonDatetimeBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date and time picker dialog. It starts at the given time ("yyyy年MM月dd日 HH:mm") and writes
 * the picked time in the same pattern into a TextView.
 */
public class DateTimePickDialogUtil {

	private static final String PATTERN = "yyyy年MM月dd日 HH:mm";

	private final Activity activity;
	private final String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		final SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
		final Calendar calendar = Calendar.getInstance();
		String current = inputDate.getText().toString();
		try {
			// An unparsable string throws ParseException and leaves the calendar at the present
			// time, so the pickers still get valid values.
			calendar.setTime(format.parse(current.isEmpty() ? initDateTime : current));
		} catch (ParseException e) {
			// start at the present time
		}
		final CommonDatetimeBinding binding = CommonDatetimeBinding.inflate(activity.getLayoutInflater());
		// Calendar.MONTH is 0-based like DatePicker's month, so no offset is needed.
		binding.datepicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		binding.timepicker.setIs24HourView(true);
		binding.timepicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		binding.timepicker.setMinute(calendar.get(Calendar.MINUTE));
		return new AlertDialog.Builder(activity)
				.setTitle(initDateTime)
				.setView(binding.getRoot())
				.setPositiveButton("设置", (d, which) -> {
					// Reuses the same calendar, so seconds and milliseconds of the start time
					// remain, but the pattern drops them when formatting.
					calendar.set(binding.datepicker.getYear(), binding.datepicker.getMonth(),
							binding.datepicker.getDayOfMonth(), binding.timepicker.getHour(),
							binding.timepicker.getMinute());
					inputDate.setText(format.format(calendar.getTime()));
				})
				.setNegativeButton("取消", (d, which) -> inputDate.setText(""))
				.show();
	}
}
