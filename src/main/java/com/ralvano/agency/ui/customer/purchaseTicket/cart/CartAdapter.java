/*
 * Shows the ticket rows of a cart in a RecyclerView, each with the contract's customer id and
 * number, plate, station, ticket type, validity dates, price and a checkbox. setNewData copies the
 * tickets into listData for display and into listSelect as the initial selection. Ticking or
 * unticking a row adds or removes its ticket in listSelect, then reports the new state through
 * CheckItemChange. Each bind first detaches the checkbox listener, sets the stored checked state,
 * and only then attaches the listener for the new item. Without that order, a reused row would
 * fire the previous item's listener.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.TicketModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.FormatTextMoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    /**
     * Loaded once in the constructor from AppDataManager.
     */
    public List<VehicleTypeResponse> listPlateType;
    /**
     * The tickets currently selected. It holds the same TicketModel objects as listData, and
     * getListSelect hands out this list itself rather than a copy.
     */
    public List<TicketModel> listSelect = new ArrayList<>();
    /**
     * The rows shown, one row per element; the position passed to onBindViewHolder indexes into
     * this list.
     */
    public List<TicketModel> listData = new ArrayList<>();
    /**
     * May be null, in which case binding leaves the customer id and contract number views
     * untouched.
     */
    public SearchContractModel searchContractModel;
    private final CheckItemChange mCheckChange;
    public Context context;
    public boolean isShowCheckboxMoney=false;

    public LayoutInflater layoutInflater;

    /**
     * Builds two new lists, so later changes to the caller's list don't reach the adapter. Both
     * lists get every ticket, so at first every ticket counts as selected.
     */
    public void setNewData(List<TicketModel> data) {
        listData = new ArrayList<>();
        listData.addAll(data);
        listSelect = new ArrayList<>();
        listSelect.addAll(data);
    }

    /**
     * Caches the four views that binding touches often. The other row views are looked up by id on
     * each call to setText or setChecked.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public View itemLayoutView;
        public RelativeLayout rltViewHeader;
        public TextView tv_status, txtValidity, txtExpired,tv_charge_money_in_station;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            this.itemLayoutView = itemLayoutView;
            rltViewHeader = itemLayoutView.findViewById(R.id.view_header);
            tv_status = itemLayoutView.findViewById(R.id.tv_status);
            txtValidity = itemLayoutView.findViewById(R.id.txtValidity);
            txtExpired = itemLayoutView.findViewById(R.id.txtExpired);
            tv_charge_money_in_station = itemLayoutView.findViewById(R.id.tv_charge_money_in_station);
        }

        /**
         * Finds the TextView by id on every call; an id missing from the inflated layout makes
         * findViewById return null and setText then throws.
         */
        public void setText(int id, String s) {
            TextView textView = itemLayoutView.findViewById(id);
            textView.setText(s);
        }

        public void setChecked(int i, boolean check) {
            CheckBox checkBox = itemLayoutView.findViewById(i);
            checkBox.setChecked(check);

        }

        /**
         * Each branch sets the header background, the status visibility and both date colours. A
         * reused row therefore never keeps the style from its previous ticket.
         */
        public void showTicketWarning(boolean isWarning) {
            if (isWarning) {
                rltViewHeader.setBackground(itemLayoutView.getResources().getDrawable(R.drawable.bgr_top_ticket_warning));
                tv_status.setVisibility(View.VISIBLE);
                txtValidity.setTextColor(itemLayoutView.getResources().getColor(R.color.errorColor));
                txtExpired.setTextColor(itemLayoutView.getResources().getColor(R.color.errorColor));
            } else {
                tv_status.setVisibility(View.GONE);
                txtValidity.setTextColor(itemLayoutView.getResources().getColor(R.color.gray_888888));
                txtExpired.setTextColor(itemLayoutView.getResources().getColor(R.color.gray_888888));
                rltViewHeader.setBackground(itemLayoutView.getResources().getDrawable(R.drawable.bgr_top_ticket));
            }
        }

        /**
         * A CheckBox holds a single change listener, so this replaces any earlier one; passing
         * null removes it.
         */
        public void setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener) {
            CheckBox checkBox = itemLayoutView.findViewById(id);
            checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }


    }

    public CartAdapter(Context context, CheckItemChange mCheckChange, SearchContractModel searchContractModel) {
        this.mCheckChange = mCheckChange;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.searchContractModel = searchContractModel;
        AppDataManager appDataManager = new AppDataManager(context);
        listPlateType = appDataManager.getPlateTypes();

    }


    /**
     * The listener is removed before the state changes, so setting the checked state from data
     * does not run the previous item's handler. That handler would otherwise add to or remove from
     * listSelect.
     */
    private void loadChecked(ViewHolder holder, int resource, boolean checked) {
        ((CheckBox) holder.itemView.findViewById(resource)).setOnCheckedChangeListener(null);
        holder.setChecked(resource, checked);

    }

    private void preventScrollChangeDate(ViewHolder holder) {
        holder.setIsRecyclable(false);
    }

    /**
     * Each load helper returns early on null or empty input and leaves the view's current text as
     * it is.
     */
    private void loadVehiclesGroupId(ViewHolder holder, String resource) {
        if (TextUtils.isEmpty(resource))
            return;
        holder.setText(R.id.vehiclesGroupId, resource);

    }

    private void loadChargeMethodName(ViewHolder holder, String resource) {
        if (TextUtils.isEmpty(resource))
            return;
        holder.setText(R.id.charge_method, resource);

    }

    private void loadContractNo(ViewHolder holder, String resource) {
        if (TextUtils.isEmpty(resource))
            return;
        holder.setText(R.id.contract_no, resource);
    }

    private void loadCustomerId(ViewHolder holder, String resource) {
        if (TextUtils.isEmpty(resource)) return;
        holder.setText(R.id.customer_id, resource);
    }

    private void loadLicense(ViewHolder holder, String resource) {
        if (TextUtils.isEmpty(resource))
            return;
        holder.setText(R.id.txtLicense, resource);

    }

    private void loadStation(ViewHolder holder, String resource) {
        if (TextUtils.isEmpty(resource))
            return;
        holder.setText(R.id.txtStation, resource);

    }

    private void loadTicketType(ViewHolder holder, String resource) {
        if (TextUtils.isEmpty(resource))
            return;
        holder.setText(R.id.txtTicketType, resource);

    }

    /**
     * Keeps at most the first 10 characters. A 19-character value shows only its first 10, while
     * an 8-character value is shown whole.
     */
    private void loadValidity(ViewHolder holder, String resource) {
        if (TextUtils.isEmpty(resource))
            return;
        if (resource.length() >= 10) {
            holder.setText(R.id.txtValidity, resource.substring(0, 10));
        } else holder.setText(R.id.txtValidity, resource);
    }

    /**
     * Trims the expiry value the same way, to its first 10 characters.
     */
    private void loadtxtExpired(ViewHolder holder, String resource) {
        if (TextUtils.isEmpty(resource))
            return;
        if (resource.length() >= 10) {
            holder.setText(R.id.txtExpired, resource.substring(0, 10));
        } else holder.setText(R.id.txtExpired, resource);
    }

    private void loadPrice(ViewHolder holder, String resource) {
        if (TextUtils.isEmpty(resource)) return;
        holder.setText(R.id.txtPrice, resource);
    }

    /**
     * Attaches the user toggle handler. Checking sets the item's flag and appends it to
     * listSelect; unchecking clears the flag and removes one matching element. Either way the host
     * is then told the new state.
     */
    private void preventClick(ViewHolder holder, TicketModel item) {
        holder.setOnCheckedChangeListener(R.id.cb_checked, (buttonView, isChecked) -> {
            if (isChecked) {
                item.setChecked(true);
                listSelect.add(item);
            } else {
                item.setChecked(false);
                listSelect.remove(item);
            }
            mCheckChange.checkItemChange(isChecked);

        });
    }

    /**
     * Returns the live selection list, so the caller sees later toggles as they happen.
     */
    public List<TicketModel> getListSelect() {
        return listSelect;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_layout, null);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }


    /**
     * Fills the row in a set order: header, group, plate, station, ticket type, dates, stored
     * checked state, top-up label, warning style and price. The toggle listener is attached last.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The + "" concatenation turns the customer id into text; for example, id 25 becomes "25".
        if (searchContractModel != null) {
            loadCustomerId(holder, searchContractModel.getCustId() + "");
            loadContractNo(holder, searchContractModel.getContractNo());
        }

        loadChargeMethodName(holder, listData.get(position).getChargeMethodName());
        // The label always starts with the type prefix and a space, so it is never empty and the
        // view is always written.
        loadVehiclesGroupId(holder, context.getResources().getString(R.string.type_text) + " " + listData.get(position).getVehiclesGroupId());
        String plateNumber = listData.get(position).getPlateNumber();
        String plateTypeCode = listData.get(position).getPlateTypeCode();
        // A suffix letter is added only when the plate is non-empty, fails CommonUtils' two-word
        // check and passes its five-number check. Codes "1", "2" and "6" add "T", "X" and "V"; for
        // example, plate P with code "2" is shown as P followed by "X". Any other code leaves the
        // plate unchanged.
        if (!TextUtils.isEmpty(plateNumber)&&!CommonUtils.isPlateNumberTwoWords(plateNumber)&&CommonUtils.isPlateNumberFiveNumber(plateNumber)) {
            if ("1".equals(plateTypeCode)) {
                plateNumber = plateNumber + "T";
            } else if ("2".equals(plateTypeCode)) {
                plateNumber = plateNumber + "X";
            } else if ("6".equals(plateTypeCode)) {
                plateNumber = plateNumber + "V";
            }
        }
        loadLicense(holder, plateNumber);
        loadStation(holder, listData.get(position).getStationOrStageName());
        loadTicketType(holder, listData.get(position).getServicePlanTypeName());
        loadValidity(holder, listData.get(position).getEffDate());
        loadtxtExpired(holder, listData.get(position).getExpDate());
        loadChecked(holder, R.id.cb_checked, listData.get(position).isChecked());

        // The station top-up label is shown when the ticket's add-balance flag is set, and hidden
        // otherwise.
        if (listData.get(position).getAddBalance()) {//q tram nap tien
            holder.tv_charge_money_in_station.setVisibility(View.VISIBLE);
        } else
            holder.tv_charge_money_in_station.setVisibility(View.GONE);

        // The helper compares today's date, as the first argument, with the ticket's effective
        // date. The row gets the warning style whenever that helper returns false.
        holder.showTicketWarning((!AppDateUtils.validateEndDateGreaterThanStartDateNotEquals(AppDateUtils.getCurrentDate(), listData.get(position).getEffDate())));
        // intValue drops any fraction before formatting, so 12500.7 is shown from 12500, followed
        // by " đ". When the price is null, the price view is left as it is.
        if (listData.get(position).getPrice() != null) {

            loadPrice(holder, FormatTextMoneyUtils.convertEstimatedPrice(listData.get(position).getPrice().intValue()) + " đ");

        }

        // Attached after loadChecked has already set the stored state with no listener, so binding
        // never changes listSelect by itself.
        preventClick(holder, listData.get(position));
    }

    /**
     * The id is simply the position, so it moves when rows are inserted or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as zero rows.
        return listData != null ? listData.size() : 0;
    }

    public void setShowBuyTicketByMoneyInStation(boolean isShow) {
        this.isShowCheckboxMoney = isShow;
    }


    /**
     * Receives the new checked state each time the user toggles a row's checkbox.
     */
    public interface CheckItemChange {
        void checkItemChange(boolean check);
    }
}
