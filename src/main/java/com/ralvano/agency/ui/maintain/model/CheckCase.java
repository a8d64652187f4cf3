/*
 * Models one check item on a maintenance task as a Parcelable, so it can be passed between Android
 * components: ids, state, notes, the hoFeedback text with the evaluated user and time, screen
 * flags and attached files. writeToParcel and the Parcel constructor must stay in lockstep, each
 * handling the same fields in the same order. Nullable numbers travel as a presence byte followed
 * by the value, booleans as one byte, and the two file lists as typed lists rebuilt with
 * AttachFileModel.CREATOR. A new field must go in at the same position in both methods, or every
 * later read is shifted.
 */
package com.ralvano.agency.ui.maintain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvano.agency.ui.attachFile.AttachFileModel;

import java.util.ArrayList;
import java.util.List;

public class CheckCase implements Parcelable {
    private Long oomMaintainDetailId;
    private Long oomTaskId;
    private Integer type;
    private Integer state;
    private String techNote;
    private String hoFeedback;
    private String evaluatedUser;
    private String evaluatedTime;
    private String description;
    private String checkCaseName;
    /**
     * The four boolean flags start false and are each sent as one byte, 1 for true and 0 for
     * false.
     */
    private boolean isShowFeedback = false;
    private boolean isChecked = false;
    private boolean isEnableChecked = false;
    private boolean isImageNeed = false;
    /**
     * Both lists start empty for objects made with a public constructor, so callers can add to
     * them at once. After unparceling they hold whatever list was written, or null if a null list
     * was written.
     */
    private List<AttachFileModel> listFileAttach = new ArrayList<>();
    private List<AttachFileModel> listFileAttachDeleted = new ArrayList<>();

    /**
     * Required by Parcelable so Android can rebuild instances; newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<CheckCase> CREATOR = new Creator<CheckCase>() {
        @Override
        public CheckCase createFromParcel(Parcel in) {
            return new CheckCase(in);
        }

        @Override
        public CheckCase[] newArray(int size) {
            return new CheckCase[size];
        }
    };

    public CheckCase() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. For each nullable number, a
     * byte of 0 means null and nothing more follows, and any other byte means the value comes
     * next. For example, a stored oomTaskId of 42 arrives as byte 1 then long 42, while a null one
     * is the single byte 0.
     */
    protected CheckCase(Parcel in) {
        if (in.readByte() == 0) {
            oomMaintainDetailId = null;
        } else {
            oomMaintainDetailId = in.readLong();
        }
        if (in.readByte() == 0) {
            oomTaskId = null;
        } else {
            oomTaskId = in.readLong();
        }
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        if (in.readByte() == 0) {
            state = null;
        } else {
            state = in.readInt();
        }
        techNote = in.readString();
        hoFeedback = in.readString();
        evaluatedUser = in.readString();
        evaluatedTime = in.readString();
        checkCaseName = in.readString();
        // isShowFeedback sits between checkCaseName and description in the stream, not next to the
        // other flags, which matches the write order.
        isShowFeedback = in.readByte() != 0;
        description = in.readString();
        isChecked = in.readByte() != 0;
        isEnableChecked = in.readByte() != 0;
        isImageNeed = in.readByte() != 0;
        listFileAttach = in.createTypedArrayList(AttachFileModel.CREATOR);
        listFileAttachDeleted = in.createTypedArrayList(AttachFileModel.CREATOR);
    }

    /**
     * Sets only the name; ids, state and texts stay null, the flags stay false and both file lists
     * stay empty.
     */
    public CheckCase(String checkCaseName) {
        this.checkCaseName = checkCaseName;
    }

    public Long getOomMaintainDetailId() {
        return oomMaintainDetailId;
    }

    public void setOomMaintainDetailId(Long oomMaintainDetailId) {
        this.oomMaintainDetailId = oomMaintainDetailId;
    }

    public Long getOomTaskId() {
        return oomTaskId;
    }

    public void setOomTaskId(Long oomTaskId) {
        this.oomTaskId = oomTaskId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getTechNote() {
        return techNote;
    }

    public void setTechNote(String techNote) {
        this.techNote = techNote;
    }

    public String getHoFeedback() {
        return hoFeedback;
    }

    public void setHoFeedback(String hoFeedback) {
        this.hoFeedback = hoFeedback;
    }

    public String getEvaluatedUser() {
        return evaluatedUser;
    }

    public void setEvaluatedUser(String evaluatedUser) {
        this.evaluatedUser = evaluatedUser;
    }

    public String getEvaluatedTime() {
        return evaluatedTime;
    }

    public void setEvaluatedTime(String evaluatedTime) {
        this.evaluatedTime = evaluatedTime;
    }

    public String getCheckCaseName() {
        return checkCaseName;
    }

    public void setCheckCaseName(String checkCaseName) {
        this.checkCaseName = checkCaseName;
    }

    public boolean isShowFeedback() {
        return isShowFeedback;
    }

    public void setShowFeedback(boolean showFeedback) {
        isShowFeedback = showFeedback;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEnableChecked() {
        return isEnableChecked;
    }

    public void setEnableChecked(boolean enableChecked) {
        isEnableChecked = enableChecked;
    }

    public boolean isImageNeed() {
        return isImageNeed;
    }

    public void setImageNeed(boolean imageNeed) {
        isImageNeed = imageNeed;
    }

    public List<AttachFileModel> getListFileAttach() {
        return listFileAttach;
    }

    public void setListFileAttach(List<AttachFileModel> listFileAttach) {
        this.listFileAttach = listFileAttach;
    }

    public List<AttachFileModel> getListFileAttachDeleted() {
        return listFileAttachDeleted;
    }

    public void setListFileAttachDeleted(List<AttachFileModel> listFileAttachDeleted) {
        this.listFileAttachDeleted = listFileAttachDeleted;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the output layout is the same for every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes just the byte 0, so the reader must check that byte before calling
        // readLong.
        if (oomMaintainDetailId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(oomMaintainDetailId);
        }
        if (oomTaskId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(oomTaskId);
        }
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        if (state == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(state);
        }
        dest.writeString(techNote);
        dest.writeString(hoFeedback);
        dest.writeString(evaluatedUser);
        dest.writeString(evaluatedTime);
        dest.writeString(checkCaseName);
        dest.writeByte((byte) (isShowFeedback ? 1 : 0));
        dest.writeString(description);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isEnableChecked ? 1 : 0));
        dest.writeByte((byte) (isImageNeed ? 1 : 0));
        // writeTypedList also records the list size, or a marker for a null list, so the reader
        // can rebuild the list with AttachFileModel.CREATOR.
        dest.writeTypedList(listFileAttach);
        dest.writeTypedList(listFileAttachDeleted);
    }
}
