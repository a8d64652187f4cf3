/*
 * Shows a maintenance dashboard: a bar chart of device approvals per month and a donut pie chart
 * of how many devices are in each of five states, filtered by one station and a date range. setUp
 * configures both charts, fills a default range and asks the presenter for the first data; the
 * presenter callbacks unwrap each response model and send successful parts to setDataBC or
 * onGetTotalDeviceSuccess. The date pickers, the station dialog and swipe-to-refresh all query
 * again with the same shared filter: stationSelected plus the text of the two date fields. The
 * chart setup must run before any data arrives, because it loads parties, which
 * onGetTotalDeviceSuccess indexes.
 */
package com.ralvano.agency.ui.maintain.dashboard;

import static com.ralvano.agency.util.AppDateUtils.FORMAT_5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.model.DeviceApproveResponse;
import com.ralvano.agency.ui.maintain.model.Station;
import com.ralvano.agency.ui.maintain.model.TotalDeviceResponse;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.Triple;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.slidedatetimepicker.SlideDateTimeDialogFragment;
import com.ralvano.agency.util.slidedatetimepicker.SlideDateTimeListener;
import com.ralvano.agency.util.slidedatetimepicker.SlideDateTimePicker;
import com.ralvano.agency.widget.PieChartCustom;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements DashboardView so the presenter created in onCreateView can call the success and error
 * callbacks below.
 */
public class DashboardFragment extends BaseFragment implements DashboardView {

   @BindView(R.id.sw_container)
   SwipeRefreshLayout sw_container;
   @BindView(R.id.edt_time_start)
   TextInputEditText edt_time_start;
   @BindView(R.id.edt_time_end)
   TextInputEditText edt_time_end;
   @BindView(R.id.bc_device_approve)
   BarChart bc_device_approve;
   @BindView(R.id.pc_schedule_status)
   PieChartCustom pc_schedule_status;
   @BindView(R.id.edt_station)
   TextInputEditText edt_station;
   @BindView(R.id.tv_count_device)
   TextView tv_count_device;

   private DashboardPresenterImpl<DashboardView> presenter;
   /**
    * Pickers write dates with the same FORMAT_5 pattern that setUp uses for the defaults, so both
    * date fields always hold one format that AppDateUtils can parse back.
    */
   private final SimpleDateFormat mFormatter = new SimpleDateFormat(AppDateUtils.FORMAT_5);

   /**
    * State labels from the devices_status array, read by index 0 to 4 in onGetTotalDeviceSuccess,
    * so the array needs at least five items in the same order as the five counts.
    */
   private String[] parties;
   /**
    * Each Triple holds a label, a percent share and a raw count; setDataPC attaches the whole
    * Triple to its slice so the marker and the select listener can read the raw count back.
    */
   private List<Triple<String, Float, Integer>> listDeviceState;

   public static DashboardFragment newInstance() {

      // The argument bundle is empty; the fragment reads no arguments.
      Bundle args = new Bundle();

      DashboardFragment fragment = new DashboardFragment();
      fragment.setArguments(args);
      return fragment;
   }

   /**
    * Backs the x-axis labels of the bar chart; setDataBC replaces its contents in place, so the
    * label formatter keeps reading the current months.
    */
   List<DeviceApproveResponse> listDeviceApprove = new ArrayList<>();
   /**
    * Stays null until stations have loaded; onClickStation uses null to decide whether to fetch or
    * show the dialog.
    */
   ArrayList<DialogListModel> listStation = null;
   /**
    * Null means all stations, and every query then passes a null station id.
    */
   DialogListModel stationSelected = null;

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
      // The presenter is attached to this view before binding, so it exists by the time setUp and
      // the click handlers call it.
      presenter = new DashboardPresenterImpl<>(new AppDataManager(getContext()));
      presenter.onAttach(this);
      setUnBinder(ButterKnife.bind(this, view));
      return view;
   }


   @Override
   protected void setUp(View view) {
      setTextToolBar(getString(R.string.dashboard));
      initChartStatusSchedule();
      initChartDeviceApprove();

      Calendar calendar = Calendar.getInstance();
      String endDate = AppDateUtils.formatDateToString(calendar.getTime(), FORMAT_5);
      // The default range runs five months back to today, inside the 12-month limit the pickers
      // enforce; for example, 15 June gives a start of 15 January.
      calendar.add(Calendar.MONTH, -5);
      String startDate = AppDateUtils.formatDateToString(calendar.getTime(), FORMAT_5);
      edt_time_start.setText(startDate);
      edt_time_end.setText(endDate);

      // First load with the default filter; onGetPrepareSuccess takes a triple of station,
      // approval and total responses.
      presenter.getPrepareData(stationSelected == null ? null : stationSelected.id, edt_time_start.getText().toString().trim(), edt_time_end.getText().toString().trim());

      // Swipe-to-refresh queries again with the current filter; both onRefreshDataSuccess and
      // onRefreshDataError turn the spinner off.
      sw_container.setOnRefreshListener(() -> {
         presenter.refreshData(stationSelected == null ? null : stationSelected.id, edt_time_start.getText().toString().trim(), edt_time_end.getText().toString().trim(), true);
      });
   }

   private void initChartDeviceApprove() {
      bc_device_approve.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
         @Override
         public void onValueSelected(Entry e, Highlight h) {
         }

         @Override
         public void onNothingSelected() {

         }
      });

      bc_device_approve.setDrawBarShadow(false);
      bc_device_approve.setDrawValueAboveBar(true);

      bc_device_approve.getDescription().setEnabled(false);

      // if more than 60 entries are displayed in the chart, no values will be
      // drawn
      bc_device_approve.setMaxVisibleValueCount(60);

      // scaling can now only be done on x- and y-axis separately
      bc_device_approve.setPinchZoom(false);

      bc_device_approve.setDrawGridBackground(false);

      XAxis xAxis = bc_device_approve.getXAxis();
      xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
      xAxis.setDrawGridLines(false);
      // Granularity 1 keeps labels on whole indices, which match the x values setDataBC gives bars
      // (0, 1, 2 and so on).
      xAxis.setGranularity(1f);
      xAxis.setGranularityEnabled(true);
      xAxis.setLabelCount(7);

      xAxis.setValueFormatter(new ValueFormatter() {
         @Override
         public String getFormattedValue(float value) {
            // Maps a bar index to its month string and returns an empty label past the end; for
            // example, with 5 months, value 5 gives "".
            if (listDeviceApprove.size() > 0 && value < listDeviceApprove.size()) {
               return listDeviceApprove.get((int) value).getMonth();
            }
            return "";
         }
      });

      YAxis leftAxis = bc_device_approve.getAxisLeft();
      leftAxis.setLabelCount(8, false);
      // Left labels go through MyAxisValueFormatter, so they show whole numbers with grouping.
      leftAxis.setValueFormatter(new MyAxisValueFormatter());
      leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
      leftAxis.setSpaceTop(15f);
      // Both axes start at 0, so a count of zero gives no bar rather than a bar below the
      // baseline.
      leftAxis.setAxisMinimum(0f);
      leftAxis.setGranularityEnabled(true);


      YAxis rightAxis = bc_device_approve.getAxisRight();
      rightAxis.setDrawGridLines(false);
      rightAxis.setLabelCount(8, false);
      rightAxis.setSpaceTop(15f);
      rightAxis.setAxisMinimum(0f);

      Legend l = bc_device_approve.getLegend();
      l.setEnabled(false);

      // The right axis keeps the same spacing as the left one, but its labels are hidden, so only
      // the left axis shows numbers.
      bc_device_approve.getAxisRight().setDrawLabels(false);
   }

   /**
    * Casts each value to int, dropping any fraction, and groups digits by thousands in the default
    * locale; for example, 1234.7 gives "1,234" where commas group digits. getFormattedValue blanks
    * exact zeros so empty bars show no "0", while getAxisLabel keeps 0 on the axis.
    */
   class MyAxisValueFormatter extends ValueFormatter {

      private final DecimalFormat mFormat;

      public MyAxisValueFormatter() {
         mFormat = new DecimalFormat("###,###,###,###");
      }

      @Override
      public String getAxisLabel(float value, AxisBase axis) {
         return mFormat.format((int) value);
      }

      @Override
      public String getFormattedValue(float value) {
         return value == 0 ? "" : mFormat.format((int) value);
      }
   }

   private void initChartStatusSchedule() {

      parties = getResources().getStringArray(R.array.devices_status);

      // With percent values on, the chart works out each slice's share from the entry values
      // itself.
      pc_schedule_status.setUsePercentValues(true);
      pc_schedule_status.getDescription().setEnabled(false);
      pc_schedule_status.setExtraOffsets(5, 10, 5, 5);

      pc_schedule_status.setDragDecelerationFrictionCoef(0.95f);

      pc_schedule_status.setDrawCenterText(true);

      pc_schedule_status.setDrawHoleEnabled(true);
      pc_schedule_status.setHoleColor(Color.WHITE);

      pc_schedule_status.setTransparentCircleColor(Color.WHITE);
      pc_schedule_status.setTransparentCircleAlpha(110);

      // A hole radius of 58 and a translucent ring out to 61 leave a thin 3% halo inside the
      // donut.
      pc_schedule_status.setHoleRadius(58f);
      pc_schedule_status.setTransparentCircleRadius(61f);

      pc_schedule_status.setRotationAngle(0);
      // enable rotation of the chart by touch
      pc_schedule_status.setRotationEnabled(true);
      pc_schedule_status.setHighlightPerTapEnabled(true);

      // The pie's center icon takes a Bitmap, so the vector drawable is drawn into one first.
      pc_schedule_status.setCenterIcon(getBitmapFromVectorDrawable(getContext(), R.drawable.ic_center_device));
      pc_schedule_status.setDrawCenterIconEnabled(true);
      pc_schedule_status.setCenterIconRadiusPercent(50);

      pc_schedule_status.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

         @Override
         public void onValueSelected(Entry e, Highlight h) {

            if (e == null)
               return;
            // The cast relies on setDataPC attaching a Triple as each entry's data.
            Log.i("VAL SELECTED",
                    "Value: " + e.getY() + ", index: " + h.getX()
                            + ", DataSet index: " + h.getDataSetIndex() + ((Triple) e.getData()).getThird());


         }

         @Override
         public void onNothingSelected() {

         }
      });
      // Tapping a slice shows this marker with the slice's raw device count.
      pc_schedule_status.setMarker(new XYMarkerView(getContext(), new IndexAxisValueFormatter()));



      // Animates the slices in over 1400 ms with ease-in-out.
      pc_schedule_status.animateY(1400, Easing.EaseInOutQuad);

      pc_schedule_status.setExtraRightOffset(10f);
      Legend l = pc_schedule_status.getLegend();
      l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
      l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
      l.setOrientation(Legend.LegendOrientation.VERTICAL);
      l.setDrawInside(false);
      l.setXEntrySpace(7f);
      l.setYEntrySpace(0f);
      l.setYOffset(0f);
      l.setTextSize(16);

      // Slice labels are not drawn on the chart; the vertical legend on the right shows the state
      // names instead.
      pc_schedule_status.setDrawEntryLabels(false);
   }

   /**
    * Popup over a tapped pie slice, sized from the custom_marker_view layout, that shows the raw
    * count kept in the entry's Triple rather than its percent.
    */
   class XYMarkerView extends MarkerView {

      private final TextView tvContent;
      private final IAxisValueFormatter xAxisValueFormatter;

      private final DecimalFormat format;

      public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
         super(context, R.layout.custom_marker_view);

         this.xAxisValueFormatter = xAxisValueFormatter;

         tvContent = findViewById(R.id.tvContent);
         format = new DecimalFormat("###.0");
      }

      // callbacks every time the MarkerView is redrawn, can be used to update the
      // content (user-interface)
      @Override
      public void refreshContent(Entry e, Highlight highlight) {

         // The third Triple element is the Integer count set in onGetTotalDeviceSuccess; data of
         // any other type would fail this cast.
         int c = (int) ((Triple) e.getData()).getThird();
         float value = e.getY();

         tvContent.setText(String.format(getContext().getResources().getString(R.string.format_value_chart) ,c));

         // The library call comes after the text is set, so the marker is measured and laid out
         // with the new content.
         super.refreshContent(e, highlight);

      }

      @Override
      public MPPointF getOffset() {

         // Centers the marker horizontally above the tapped point; for example, a 200 by 80 marker
         // gets an offset of (-100, -80).
         return new MPPointF(-(getWidth() / 2), -getHeight());
      }


   }

   /**
    * Draws a drawable at its intrinsic size into an ARGB_8888 bitmap. Below Lollipop it first
    * wraps and mutates the drawable through DrawableCompat. The drawable must have a positive
    * intrinsic width and height, or Bitmap.createBitmap throws.
    */
   public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
      Drawable drawable = ContextCompat.getDrawable(context, drawableId);
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
         drawable = (DrawableCompat.wrap(drawable)).mutate();
      }

      Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // Bounds equal to the canvas make the drawable fill the whole bitmap.
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);

      return bitmap;
   }

   /**
    * Builds one slice per Triple, with the percent as its value, the state name as its label and
    * the Triple itself as its data, then replaces the chart data.
    */
   private void setDataPC(List<Triple<String, Float, Integer>> listDeviceState) {

      ArrayList<PieEntry> entries = new ArrayList<>();
      for (int i = 0; i < listDeviceState.size(); i++) {
         entries.add(new PieEntry(listDeviceState.get(i).getSecond() , listDeviceState.get(i).getFirst(),listDeviceState.get(i)));
      }

      PieDataSet dataSet = new PieDataSet(entries, "");

      dataSet.setDrawIcons(false);
      dataSet.setValueFormatter(new MyAxisValueFormatter());

      dataSet.setSliceSpace(3f);
      dataSet.setIconsOffset(new MPPointF(0, 40));
      dataSet.setSelectionShift(5f);

      ArrayList<Integer> colors = new ArrayList<>();

      // The five colors apply to the slices in list order, so their order must match the state
      // order built in onGetTotalDeviceSuccess; the library cycles colors if there are more
      // entries.
      colors.add(Color.parseColor("#33ED2F"));
      colors.add(Color.parseColor("#EED810"));
      colors.add(Color.parseColor("#2F80ED"));
      colors.add(Color.parseColor("#EA0035"));
      colors.add(Color.parseColor("#D16100"));
      dataSet.setColors(colors);

      PieData data = new PieData(dataSet);
      data.setValueFormatter(new PercentFormatter());
      data.setValueTextSize(12f);
      data.setValueTextColor(Color.WHITE);
      // Slice values are not drawn; numbers appear only through the marker.
      data.setDrawValues(false);
      pc_schedule_status.setData(data);
      // Clears any earlier highlight so the marker does not stay on a slice from the previous
      // data.
      pc_schedule_status.highlightValues(null);
      pc_schedule_status.invalidate();
   }


   @OnClick(R.id.edt_time_start)
   public void onSignDateFromClick() {
      new SlideDateTimePicker.Builder(getParentFragmentManager())
              .setInitialDate(AppDateUtils.parseStringToDateDDMMYYYY(edt_time_start.getText().toString().trim()))
              .setListener(new SlideDateTimeListener() {

                 @Override
                 public void onDateTimeSet(Date date, SlideDateTimeDialogFragment finalFragmentDialog) {
                    Date dateEnd = AppDateUtils.parseStringToDateDDMMYYYY(edt_time_end.getText().toString());
                    // For example, choosing 10 March when the end field holds 1 March is refused
                    // here.
                    if (date.after(dateEnd)) {
                       showMessage(R.string.validate_input_date_start_before_date_end, 2);
                       return;
                    }

                    if (AppDateUtils.monthsBetweenDates(date, dateEnd) > 12) {
                       showMessage(R.string.validate_input_between_date_12, 2);
                       return;
                    }
                    edt_time_start.setText(mFormatter.format(date));
                    finalFragmentDialog.dismiss();
                    // Calls getDeviceApprove rather than refreshData, so a date change runs only
                    // the approval request.
                    presenter.getDeviceApprove(stationSelected == null ? null : stationSelected.id, edt_time_start.getText().toString().trim(), edt_time_end.getText().toString().trim());
                 }
              }).setFormatDate(FORMAT_5)
              .setMaxDate(Calendar.getInstance().getTime())
              .setIs24HourTime(true)
              .autoDismiss(false)
              .build()
              .show();
   }

   @OnClick(R.id.edt_time_end)
   public void onFromClick() {
      new SlideDateTimePicker.Builder(getParentFragmentManager())
              .setInitialDate(AppDateUtils.parseStringToDateDDMMYYYY(edt_time_end.getText().toString().trim()))
              .setListener(new SlideDateTimeListener() {

                 @Override
                 public void onDateTimeSet(Date date, SlideDateTimeDialogFragment finalFragmentDialog) {
                    Date dateStart = AppDateUtils.parseStringToDateDDMMYYYY(edt_time_start.getText().toString());
                    if (date.before(dateStart)) {
                       showMessage(R.string.validate_input_date_end_after_date_start, 2);
                       return;
                    }
                    if (AppDateUtils.monthsBetweenDates(dateStart, date) > 12) {
                       showMessage(R.string.validate_input_between_date_12, 2);
                       return;
                    }
                    edt_time_end.setText(mFormatter.format(date));
                    finalFragmentDialog.dismiss();
                    presenter.getDeviceApprove(stationSelected == null ? null : stationSelected.id ,edt_time_start.getText().toString().trim(),edt_time_end.getText().toString().trim());
                 }
              }).setFormatDate(FORMAT_5)
              .setMaxDate(Calendar.getInstance().getTime())
              .setIs24HourTime(true)
              .autoDismiss(false)
              .build()
              .show();
   }

   @OnClick(R.id.edt_station)
   public void onClickStation() {
      // The first tap only fetches stations. onGetListStationSuccess fills listStation and resets
      // the field, but does not open the dialog, so the next tap shows the list.
      if (listStation == null) {
         presenter.getListStation();
      } else {
         displayStation(listStation, edt_station);
      }
   }

   @Override
   public void onGetListStationSuccess(List<Station> stationList) {

      listStation = new ArrayList<>();
      // An "all" entry with id "0" always comes first; displayStation turns that id back into a
      // null selection.
      listStation.add(new DialogListModel("0", getString(R.string.all)));
      for (int i = 0, n = stationList.size(); i < n; i++) {
         // Station ids are turned into strings to fit DialogListModel.
         DialogListModel o = new DialogListModel(stationList.get(i).getId() + "", stationList.get(i).getName());
         listStation.add(o);
      }
      if (listStation.size() > 0) {
         // Loading stations resets the filter to all stations, so any station chosen earlier is
         // dropped.
         stationSelected = null;
         edt_station.setText(listStation.get(0).name);
      }

   }

   @Override
   public void onGetLisDeviceApproveSuccess(List<DeviceApproveResponse> singleData) {
      // A null list leaves the bar chart unchanged.
      if (singleData != null) {
         setDataBC(singleData);
      }
   }

   @Override
   public void onGetTotalDeviceSuccess(TotalDeviceResponse singleData) {
      // A missing count counts as 0, so each state still gets a slice entry.
      int countStateNormal = singleData.getCountStateNormal() == null ? 0 : singleData.getCountStateNormal();
      int countStateInMS = singleData.getCountStateInMS() == null ? 0 : singleData.getCountStateInMS();
      int countStateMaintenance = singleData.getCountStateMaintenance() == null ? 0 : singleData.getCountStateMaintenance();
      int countStateBroken = singleData.getCountStateBroken() == null ? 0 : singleData.getCountStateBroken();
      int countStateReplace = singleData.getCountStateReplace() == null ? 0 : singleData.getCountStateReplace();

      // With every count zero the divisor is 1, so each share is 0 rather than 0/0 = NaN. Example:
      // counts 3,1,0,0,0 give a total of 4 and shares of 75, 25, 0, 0, 0.
      float totalDevice = Math.max(1, countStateNormal + countStateInMS + countStateMaintenance + countStateBroken + countStateReplace);

      // The list is rebuilt in a fixed order: normal, in MS, maintenance, broken, replace. This
      // order lines up with parties and with the slice colors.
      listDeviceState = new ArrayList<>();
      listDeviceState.add(0, new Triple<>(parties[0], countStateNormal / totalDevice * 100f, countStateNormal));
      listDeviceState.add(1, new Triple<>(parties[1], countStateInMS / totalDevice * 100f, countStateInMS));
      listDeviceState.add(2, new Triple<>(parties[2], countStateMaintenance / totalDevice * 100f, countStateMaintenance));
      listDeviceState.add(3, new Triple<>(parties[3], countStateBroken / totalDevice * 100f, countStateBroken));
      listDeviceState.add(4, new Triple<>(parties[4], countStateReplace / totalDevice * 100f, countStateReplace));

      // The raw sum can be 0, unlike the divisor above, and is shown as the device total next to
      // the pie.
      int total = countStateNormal + countStateInMS + countStateMaintenance + countStateBroken + countStateReplace;

      tv_count_device.setText(total + "");

      setDataPC(listDeviceState);
   }

   @Override
   public void onGetPrepareSuccess(Triple<ResponseModel<List<Station>>, ResponseModel<List<DeviceApproveResponse>>, ResponseModel<TotalDeviceResponse>> result) {
      ResponseModel<List<Station>> stationResponse = result.getFirst();
      ResponseModel<List<DeviceApproveResponse>> deviceApproveResponse = result.getSecond();
      ResponseModel<TotalDeviceResponse> totalDeviceResponse = result.getThird();

      if (stationResponse.mess != null) {
         if (stationResponse.mess.code == 1 && stationResponse.singleData != null) {
            onGetListStationSuccess(stationResponse.singleData);
         } else {
            showMessage(stationResponse.mess.description, 2);
         }
      }

      if (deviceApproveResponse.mess != null) {
         if (deviceApproveResponse.mess.code == 1 && deviceApproveResponse.singleData != null) {
            onGetLisDeviceApproveSuccess(deviceApproveResponse.singleData);
         } else {
            showMessage(deviceApproveResponse.mess.description, 2);
         }
      }

      if (totalDeviceResponse.mess != null) {
         if (totalDeviceResponse.mess.code == 1 && totalDeviceResponse.singleData != null) {
            onGetTotalDeviceSuccess(totalDeviceResponse.singleData);
         } else {
            showMessage(totalDeviceResponse.mess.description, 2);
         }
      }
   }

   @Override
   public void onRefreshDataSuccess(Pair<ResponseModel<List<DeviceApproveResponse>>, ResponseModel<TotalDeviceResponse>> result) {
      // The spinner stops first, so it turns off even if a part below fails. Stations are not
      // reloaded here.
      sw_container.setRefreshing(false);
      ResponseModel<List<DeviceApproveResponse>> deviceApproveResponse = result.first;
      ResponseModel<TotalDeviceResponse> totalDeviceResponse = result.second;
      if (deviceApproveResponse.mess != null) {
         if (deviceApproveResponse.mess.code == 1 && deviceApproveResponse.singleData != null) {
            onGetLisDeviceApproveSuccess(deviceApproveResponse.singleData);
         } else {
            showMessage(deviceApproveResponse.mess.description, 2);
         }
      }

      if (totalDeviceResponse.mess != null) {
         if (totalDeviceResponse.mess.code == 1 && totalDeviceResponse.singleData != null) {
            onGetTotalDeviceSuccess(totalDeviceResponse.singleData);
         } else {
            showMessage(totalDeviceResponse.mess.description, 2);
         }
      }

   }

   @Override
   public void onRefreshDataError() {
      // On error the charts keep their previous data; only the spinner stops.
      sw_container.setRefreshing(false);
   }

   /**
    * Copies the list into listDeviceApprove, then turns each item into a bar whose x is its index
    * and whose y is its count cast to int. If the chart already has a data set, the values are
    * swapped into it and the chart is notified, which keeps its styling. Otherwise a new styled
    * data set is built once.
    */
   private void setDataBC(List<DeviceApproveResponse> list) {

      listDeviceApprove.clear();
      listDeviceApprove.addAll(list);

      ArrayList<BarEntry> values = new ArrayList<>();

      for (int i = 0; i < listDeviceApprove.size(); i++) {
         values.add(new BarEntry(i, list.get(i).getCount().intValue()));
      }

      if (bc_device_approve.getData() != null && bc_device_approve.getData().getDataSetCount() > 0) {
         BarDataSet set1 = (BarDataSet) bc_device_approve.getData().getDataSetByIndex(0);
         set1.setValues(values);

         // The data and then the chart must both be notified so axis ranges are worked out again
         // for the new values.
         bc_device_approve.getData().notifyDataChanged();
         bc_device_approve.notifyDataSetChanged();

      } else {
         BarDataSet set1;

         set1 = new BarDataSet(values, "");
         set1.setDrawIcons(false);
         set1.setValueFormatter(new MyAxisValueFormatter());

         int startColor1 = ContextCompat.getColor(getContext(), R.color.color_bar_chart);
         set1.setColor(startColor1);
         ArrayList<IBarDataSet> dataSets = new ArrayList<>();
         dataSets.add(set1);

         BarData data = new BarData(dataSets);
         data.setValueTextSize(10f);
         // Bars sit one x unit apart, so a width of 0.9 leaves a 0.1 gap between them.
         data.setBarWidth(0.9f);

         bc_device_approve.setData(data);

      }
      bc_device_approve.invalidate();
   }


   /**
    * Shows the station list. Picking an item writes its name to the field, stores the selection
    * (null for the "all" entry) and queries again with the current dates.
    */
   private void displayStation(ArrayList<DialogListModel> data, TextInputEditText et) {
      DialogList dialogList = new DialogList();
      dialogList.show(getActivity(), data, getString(R.string.station), "", item -> {
         et.setText(item.name);
         // id "0" is the "all stations" entry
         stationSelected = "0".equals(item.id) ? null : item;
         presenter.refreshData(stationSelected == null ? null : stationSelected.id, edt_time_start.getText().toString().trim(), edt_time_end.getText().toString().trim(), false);
      });
   }
}
