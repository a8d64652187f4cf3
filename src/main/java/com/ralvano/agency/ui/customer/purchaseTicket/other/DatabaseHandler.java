/*
 * Keeps a local SQLite cart of ticket purchases in one table, one row per TicketModel, with every
 * field but the row id stored as text. addTicket flattens a model into a row, getAllCart rebuilds
 * models from every row by column position, and deleteCart and deleteAllCart remove one or all
 * rows. Each public method opens the database, does its single operation and closes it again, so
 * no connection is held between calls. The column order in onCreate and the positional reads in
 * getAllCart must stay in step.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvano.agency.ui.customer.model.purchaseTicketModel.TicketModel;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * the table and so empties every stored cart.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "etc";
    public static String TABLE_NAME = "mytable";
    /**
     * Only non-text column; addTicket never supplies it, so SQLite assigns it as an alias of the
     * rowid, and deleteCart matches on it.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_LICENSE = "license";
    private static final String KEY_STATION = "station";
    private static final String KEY_VALIDITY = "validity";
    private static final String KEY_EXPIRED = "expired";
    private static final String KEY_STATION_ID = "stationId";
    private static final String KEY_STAGE_ID = "stageId";
    private static final String KEY_OFFER_ID = "offerId";
    private static final String KEY_OFFER_LEVEL = "offerLevel";
    private static final String KEY_VEHICLE_ID = "vehicleId";
    private static final String KEY_VEHICLE_GROUP_ID = "vehiclesGroupId";
    private static final String KEY_QUANTITY = "quantity";
    private static final String KEY_SERVICEPLAN_TYPE_ID = "servicePlanTypeId";
    private static final String KEY_SERVICEPLAN_TYPE_NAME = "servicePlanTypeName";
    private static final String KEY_AUTO_RENEW = "autoRenew";
    private static final String KEY_TIME_ADD = "time_add";
    private static final String KEY_CHARGE_METHOD_ID = "charge_method_id";
    private static final String KEY_CHARGE_METHOD_NAME = "charge_method_name";
    private static final String KEY_BOO_CODE = "boo_code";
    private static final String KEY_STATITON_TYPE = "station_type";
    private static final String KEY_SCOPE = "scope";
    private static final String KEY_VEHICLE_TYPE_ID = "vehicle_type_id";
    private static final String KEY_CARGO_WEIGHT = "cargo_weight";
    private static final String KEY_NET_WEIGHT = "net_weight";
    private static final String KEY_SET_NUMBER = "seat_number";
    private static final String KEY_EPC = "KEY_EPC";
    private static final String KEY_LAND_OUT = "KEY_LAND_OUT";
    private static final String KEY_PRICE = "price";
    private static final String KEY_PLATE_TYPE_CODE = "KEY_PLATE_TYPE_CODE";
    private static final String KEY_ADD_BALANCE = "KEY_ADD_BALANCE";

    /**
     * Nothing is opened here; SQLiteOpenHelper creates or upgrades the database on the first
     * getWritableDatabase call, which runs onCreate or onUpgrade as needed.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are declared in exactly the order getAllCart reads them, id at position 0
        // through the add-balance flag at position 29; inserting a column anywhere but the end
        // would shift every later index there.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + KEY_ID + " integer primary key, "
                + KEY_LICENSE + " TEXT, "
                + KEY_STATION + " TEXT, "
                + KEY_VALIDITY + " TEXT, "
                + KEY_EXPIRED + " TEXT, "
                + KEY_STATION_ID + " TEXT, "
                + KEY_STAGE_ID + " TEXT, "
                + KEY_OFFER_ID + " TEXT, "
                + KEY_OFFER_LEVEL + " TEXT, "
                + KEY_VEHICLE_ID + " TEXT, "
                + KEY_VEHICLE_GROUP_ID + " TEXT, "
                + KEY_QUANTITY + " TEXT, "
                + KEY_SERVICEPLAN_TYPE_ID + " TEXT, "
                + KEY_SERVICEPLAN_TYPE_NAME + " TEXT, "
                + KEY_AUTO_RENEW + " TEXT, "
                + KEY_TIME_ADD + " TEXT, "
                + KEY_CHARGE_METHOD_ID + " TEXT, "
                + KEY_CHARGE_METHOD_NAME + " TEXT, "
                + KEY_BOO_CODE + " TEXT, "
                + KEY_STATITON_TYPE + " TEXT, "
                + KEY_SCOPE + " TEXT, "
                + KEY_VEHICLE_TYPE_ID + " TEXT, "
                + KEY_CARGO_WEIGHT + " TEXT, "
                + KEY_NET_WEIGHT + " TEXT, "
                + KEY_SET_NUMBER + " TEXT, "
                + KEY_EPC + " TEXT, "
                + KEY_LAND_OUT + " TEXT, "
                + KEY_PRICE + " TEXT, "
                + KEY_PLATE_TYPE_CODE + " TEXT, "
                + KEY_ADD_BALANCE + " TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is attempted: the table and all its rows are dropped, then onCreate
        // rebuilds it empty with the current schema.
        String drop_cart_table = String.format("DROP TABLE IF EXISTS %s", TABLE_NAME);
        db.execSQL(drop_cart_table);
        onCreate(db);
    }

    /**
     * Inserts one cart row; timeadd is stored next to the ticket as decimal text and read back in
     * getAllCart with Long.parseLong.
     */
    public void addTicket(TicketModel ticket, long timeadd) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LICENSE, ticket.getPlateNumber());
        values.put(KEY_STATION, ticket.getStationOrStageName());
        values.put(KEY_VALIDITY, ticket.getEffDate());
        values.put(KEY_EXPIRED, ticket.getExpDate());
        // Optional numeric fields are written only when present and positive; otherwise the column
        // stays SQL NULL, which getAllCart treats as unset. For example a station id of 0 or null
        // leaves the column NULL, while 12 is stored as "12".
        if (ticket.getStationId() != null && ticket.getStationId() > 0) {
            values.put(KEY_STATION_ID, "" + ticket.getStationId());
        }

        if (ticket.getStageId() != null && ticket.getStageId() > 0) {
            values.put(KEY_STAGE_ID, "" + ticket.getStageId());
        }
        // Concatenated without a guard, so by Java string rules a null offer id is stored as the
        // text "null" rather than SQL NULL.
        values.put(KEY_OFFER_ID, "" + ticket.getOfferId());

        if (ticket.getOfferLevel() != null && ticket.getOfferLevel() > 0) {
            values.put(KEY_OFFER_LEVEL, "" + ticket.getOfferLevel());
        }

        if (ticket.getVehicleId() != null && ticket.getVehicleId() > 0) {
            values.put(KEY_VEHICLE_ID, "" + ticket.getVehicleId());
        }

        if (ticket.getVehiclesGroupId() != null && ticket.getVehiclesGroupId() > 0) {
            values.put(KEY_VEHICLE_GROUP_ID, "" + ticket.getVehiclesGroupId());
        }
        if (ticket.getQuantity() != null && ticket.getQuantity() > 0) {
            values.put(KEY_QUANTITY, "" + ticket.getQuantity());
        }
        values.put(KEY_SERVICEPLAN_TYPE_ID, "" + ticket.getServicePlanTypeId());
        values.put(KEY_SERVICEPLAN_TYPE_NAME, "" + ticket.getServicePlanTypeName());
        if (ticket.getAutoRenew() != null && ticket.getAutoRenew() > 0) {
            values.put(KEY_AUTO_RENEW, "" + ticket.getAutoRenew());
        }
        // The same unguarded concatenation is used for the remaining text fields below, so none of
        // those columns is ever SQL NULL after this insert.
        values.put(KEY_TIME_ADD, "" + timeadd);
        values.put(KEY_CHARGE_METHOD_ID, "" + ticket.getChargeMethodId());
        values.put(KEY_CHARGE_METHOD_NAME, "" + ticket.getChargeMethodName());
        values.put(KEY_BOO_CODE, "" + ticket.getBooCode());
        values.put(KEY_STATITON_TYPE, "" + ticket.getStationType());

        if (ticket.getScope() != null && ticket.getScope() > 0) {
            values.put(KEY_SCOPE, "" + ticket.getScope());
        }
        if (ticket.getVehicleTypeId() != null && ticket.getVehicleTypeId() > 0) {
            values.put(KEY_VEHICLE_TYPE_ID, "" + ticket.getVehicleTypeId());
        }

        if (ticket.getCargoWeight() != null && ticket.getCargoWeight() > 0) {
            values.put(KEY_CARGO_WEIGHT, "" + ticket.getCargoWeight());
        }

        if (ticket.getNetWeight() != null && ticket.getNetWeight() > 0) {
            values.put(KEY_NET_WEIGHT, "" + ticket.getNetWeight());
        }

        if (ticket.getSeatNumber() != null && ticket.getSeatNumber() > 0) {
            values.put(KEY_SET_NUMBER, "" + ticket.getSeatNumber());
        }
        values.put(KEY_EPC, "" + ticket.getEpc());
        values.put(KEY_LAND_OUT, "" + ticket.getLaneOut());
        // Put as returned, without the string prefix, so a null value here leaves the column SQL
        // NULL.
        values.put(KEY_PRICE, ticket.getPrice());
        values.put(KEY_PLATE_TYPE_CODE, ticket.getPlateTypeCode());
        // Boolean encoded as "1" or "0"; getAllCart decodes it by comparing the stored text with
        // "1".
        values.put(KEY_ADD_BALANCE, ticket.getAddBalance() ? "1" : "0");
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Returns every cart row as a TicketModel in the order SQLite yields them, as the query has no
     * ORDER BY; an empty table gives an empty list.
     */
    public ArrayList<TicketModel> getAllCart() {
        ArrayList<TicketModel> listTicket = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        // A writable handle is used even for this read; it is closed at the end together with the
        // cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty result, so the do-while body runs only when at
        // least one row exists.
        if (cursor.moveToFirst()) {
            do {
                TicketModel ticket = new TicketModel();
                // Values are read by index, not by column name, so each index must match the
                // position of its column in onCreate.
                ticket.setId(cursor.getInt(0));
                ticket.setPlateNumber(cursor.getString(1));
                ticket.setStationOrStageName(cursor.getString(2));
                ticket.setEffDate(cursor.getString(3));
                ticket.setExpDate(cursor.getString(4));
                // A NULL here means addTicket skipped the field, so the setter is not called and
                // the model keeps whatever default it has.
                if (cursor.getString(5) != null) {
                    ticket.setStationId(Integer.parseInt(cursor.getString(5)));
                }

                if (cursor.getString(6) != null) {
                    ticket.setStageId(Integer.parseInt(cursor.getString(6)));
                }

                // Read back with the same string prefix, so a NULL column would come back as the
                // text "null".
                ticket.setOfferId("" + cursor.getString(7));

                if (cursor.getString(8) != null) {
                    ticket.setOfferLevel(Integer.parseInt("" + cursor.getString(8)));
                }

                if (cursor.getString(9) != null) {
                    ticket.setVehicleId(Integer.parseInt("" + cursor.getString(9)));
                }

                if (cursor.getString(10) != null) {
                    ticket.setVehiclesGroupId(Integer.parseInt("" + cursor.getString(10)));
                }
                if (cursor.getString(11) != null) {
                    ticket.setQuantity(Integer.parseInt("" + cursor.getString(11)));
                }
                if (cursor.getString(12) != null) {
                    ticket.setServicePlanTypeId(Integer.parseInt("" + cursor.getString(12)));
                }

                ticket.setServicePlanTypeName(cursor.getString(13));
                if (cursor.getString(14) != null) {
                    ticket.setAutoRenew(Integer.parseInt("" + cursor.getString(14)));
                }
                // addTicket always writes time_add, so it is parsed without a null check; for
                // example the stored text "42" becomes the long 42.
                ticket.setTime_add(Long.parseLong("" + cursor.getString(15)));
                if (cursor.getString(16) != null) {
                    ticket.setChargeMethodId(Integer.parseInt("" + cursor.getString(16)));
                }
                ticket.setChargeMethodName("" + cursor.getString(17));
                ticket.setBooCode("" + cursor.getString(18));

                if (cursor.getString(19) != null) {
                    ticket.setStationType(Integer.parseInt("" + cursor.getString(19)));
                }
                if (cursor.getString(20) != null) {
                    ticket.setScope(Integer.parseInt("" + cursor.getString(20)));
                }

                if (cursor.getString(21) != null) {
                    ticket.setVehicleTypeId(Integer.parseInt("" + cursor.getString(21)));
                }

                if (cursor.getString(22) != null) {
                    // Weights are parsed as doubles, unlike the other numeric columns, which are
                    // parsed as ints.
                    ticket.setCargoWeight(Double.parseDouble("" + cursor.getString(22)));
                }

                if (cursor.getString(23) != null) {
                    ticket.setNetWeight(Double.parseDouble("" + cursor.getString(23)));
                }

                if (cursor.getString(24) != null) {
                    ticket.setSeatNumber(Integer.parseInt("" + cursor.getString(24)));
                }
                ticket.setEpc("" + cursor.getString(25));
                ticket.setLaneOut("" + cursor.getString(26));
                if (cursor.getString(27) != null) {
                    // Price text is turned back into an int, so a stored value such as "15000"
                    // becomes 15000.
                    ticket.setPrice(Integer.parseInt(cursor.getString(27)));
                }
                ticket.setPlateTypeCode(cursor.getString(28));
                ticket.setAddBalance(cursor.getString(29).equals("1"));
                // Every ticket loaded from the cart starts out marked as checked.
                ticket.setChecked(true);
                listTicket.add(ticket);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database handle it reads from.
        cursor.close();
        db.close();
        return listTicket;
    }

    public void deleteCart(int cartId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a selection argument rather than concatenated; an id with no matching
        // row deletes nothing and raises no error.
        db.delete(TABLE_NAME, KEY_ID + " = ?", new String[]{String.valueOf(cartId)});
        db.close();
    }

    public void deleteAllCart() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table and its schema, unlike onUpgrade, which drops and
        // recreates it.
        db.execSQL("delete from " + TABLE_NAME);
        db.close();
    }
}
