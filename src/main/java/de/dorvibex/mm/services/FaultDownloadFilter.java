/*
 * Carries the settings of a fault download filter and moves them between Android components as a
 * Parcelable: pool, layout, search and status IDs, nine optional IDs, three status category ints,
 * an attachment flag and an optional Fault. Instances come either from the Builder, whose build
 * passes primitive values so no boxed ID is null, or from the Parcel constructor. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. Null IDs travel as the
 * NO_VALUE marker and turn back into null on read. All fields are final, so a filter cannot change
 * after it is created.
 */
package de.dorvibex.mm.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;

import de.dorvibex.mm.core.constants.BooleanValues;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.util.PrettyPrint;

import java.util.Date;

public class FaultDownloadFilter implements Parcelable {
    // Marks a missing value in the parcel
    private static final long NO_VALUE = -1;
    private static final long NO_DATE_VALUE = -1;

    public final long poolId;
    public final long layoutId;
    public final long searchId;
    public final long statusId;
    public final int statusCatCO;
    public final int statusCatCT;
    public final int statusCatSC;
    public final boolean downloadAttachments;
    public final Fault filterFault;

    /**
     * writeToParcel stores a null in these boxed IDs as NO_VALUE; instances from the Builder
     * always hold non-null values.
     */
    public final Long companyId, craftId, orderId, class1Id, class2Id, class3Id, class4Id, userdefined1Id, userdefined2Id;


    private static boolean getBoolean(long value) {
        if (value == NO_VALUE) {
            return false;
        }
        return BooleanValues.getValue((int) value);
    }

    private static Date getDate(long date){
        if(date == NO_DATE_VALUE){
            return null;
        }
        return new Date(date);
    }

    /**
     * Unboxes an ID for writing: null becomes NO_VALUE and any other value passes through, e.g.
     * null gives -1 and 7 gives 7.
     */
    private static long getLong(Long generic) {
        return generic == null ? NO_VALUE : generic;
    }

    private static long getLong(Boolean generic) {
        return generic == null ? NO_VALUE : BooleanValues.getValue(generic);
    }

    private static long getLong(Date generic) {
        return generic == null ? NO_DATE_VALUE : generic.getTime();
    }

    private static double getDouble(Double generic) {
        return generic == null ? -1 : generic;
    }

    /**
     * Inverse of getLong(Long): the NO_VALUE marker becomes null and any other value is boxed,
     * e.g. -1 gives null and 42 gives 42.
     */
    private static Long getNullableLong(long value){
        return value == NO_VALUE ? null : value;
    }

    private static Double getNullableDouble(double value){
        return value == -1 ? null : value;
    }

    /**
     * Rebuilds a filter from a parcel written by writeToParcel. Parcel values carry no names, so
     * each read must match the write order exactly, or every later value lands in the wrong field.
     */
    protected FaultDownloadFilter(Parcel in) {
        poolId = in.readLong();
        layoutId = in.readLong();
        searchId = in.readLong();
        statusId = in.readLong();
        // A stored -1 comes back as null here, so an ID of -1 set on the Builder reads back as
        // null. Other values, 0 included, come back unchanged.
        companyId = getNullableLong(in.readLong());
        craftId = getNullableLong(in.readLong());
        orderId= getNullableLong(in.readLong());
        class1Id= getNullableLong(in.readLong());
        class2Id = getNullableLong(in.readLong());
        class3Id = getNullableLong(in.readLong());
        class4Id = getNullableLong(in.readLong());
        userdefined1Id = getNullableLong(in.readLong());
        userdefined2Id = getNullableLong(in.readLong());
        statusCatCO = in.readInt();
        statusCatCT = in.readInt();
        statusCatSC = in.readInt();
        // writeToParcel writes this flag as 1 or 0, and any non-zero int reads as true.
        downloadAttachments = in.readInt() != 0;
        // Uses the Fault class loader so the nested parcelable can be instantiated. The value may
        // be null, which is the Builder default.
        filterFault = in.readParcelable(Fault.class.getClassLoader());
    }

    /**
     * Takes the IDs as primitive longs, which autoboxing turns into the Long fields, so a filter
     * made here never holds a null ID. Only Builder.build calls it.
     */
    private FaultDownloadFilter(Fault fault, long poolId, long layoutId, long searchId, long statusId, int statusCatCO, int statusCatCT, int statusCatSC,
                                boolean downloadAttachments, long companyId, long craftId, long orderId, long class1Id, long class2Id, long class3Id, long class4Id, long userdefined1Id, long userdefined2Id) {
        this.filterFault = fault;
        this.poolId = poolId;
        this.layoutId = layoutId;
        this.searchId = searchId;
        this.statusId = statusId;
        this.statusCatCO = statusCatCO;
        this.statusCatCT = statusCatCT;
        this.statusCatSC = statusCatSC;

        this.downloadAttachments = downloadAttachments;
        this.companyId = companyId;
        this.craftId = craftId;
        this.orderId = orderId;
        this.class1Id = class1Id;
        this.class2Id = class2Id;
        this.class3Id = class3Id;
        this.class4Id = class4Id;
        this.userdefined1Id = userdefined1Id;
        this.userdefined2Id = userdefined2Id;

    }

    /**
     * Lists every field for logging. The fault is rendered through PrettyPrint only when it is
     * present; otherwise its entry shows null.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("poolId", poolId)
                .add("layoutId", layoutId)
                .add("searchId", searchId)
                .add("statusId", statusId)
                .add("companyId",companyId)
                .add("craftId",craftId)
                .add("orderId",orderId)
                .add("class1Id",class1Id)
                .add("class2Id",class2Id)
                .add("class3Id",class3Id)
                .add("class4Id",class4Id)
                .add("userdefined1Id",userdefined1Id)
                .add("userdefined2Id",userdefined2Id)
                .add("statusCatCO", statusCatCO)
                .add("statusCatCT", statusCatCT)
                .add("statusCatSC", statusCatSC)
                .add("downloadAttachments", downloadAttachments)
                .add("fault", filterFault != null ? PrettyPrint.print(filterFault) : null)
                .toString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(poolId);
        dest.writeLong(layoutId);
        dest.writeLong(searchId);
        dest.writeLong(statusId);
        // Null Long fields are written as NO_VALUE.
        dest.writeLong(getLong(companyId));
        dest.writeLong(getLong(craftId));
        dest.writeLong(getLong(orderId));
        dest.writeLong(getLong(class1Id));
        dest.writeLong(getLong(class2Id));
        dest.writeLong(getLong(class3Id));
        dest.writeLong(getLong(class4Id));
        dest.writeLong(getLong(userdefined1Id));
        dest.writeLong(getLong(userdefined2Id));
        dest.writeInt(statusCatCO);
        dest.writeInt(statusCatCT);
        dest.writeInt(statusCatSC);
        dest.writeInt(downloadAttachments ? 1 : 0);
        dest.writeParcelable(filterFault, flags);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable machinery looks up this public static field by name to rebuild
     * instances and arrays. createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<FaultDownloadFilter> CREATOR = new Creator<FaultDownloadFilter>() {
        @Override
        public FaultDownloadFilter createFromParcel(Parcel in) {
            return new FaultDownloadFilter(in);
        }

        @Override
        public FaultDownloadFilter[] newArray(int size) {
            return new FaultDownloadFilter[size];
        }
    };

    /**
     * Collects settings through chained setters, each returning the same builder, and passes them
     * to the private constructor on build. Unset values default to 0, with false for attachments
     * and null for the fault. The ID fields below are public, so they can be assigned directly as
     * well as through their setters.
     */
    public static class Builder {

        private long poolId = 0;
        private long layoutId = 0;
        private long searchId = 0;
        private long statusId = 0;
        private int statusCatCO = 0;
        private int statusCatCT = 0;
        private int statusCatSC = 0;
        private boolean downloadAttachments = false;
        private Fault fault;

        public long  companyId = 0;
        public long craftId= 0;
        public long  orderId= 0;
        public long class1Id = 0;
        public long  class2Id = 0;
        public long class3Id= 0;
        public long  class4Id= 0;
        public long  userdefined1Id= 0;
        public long  userdefined2Id= 0;

        /**
         * Copies the current scalar values into a new filter, so changing the builder afterwards
         * does not alter filters already built. The Fault object itself is shared, not copied.
         */
        public FaultDownloadFilter build() {
            return new FaultDownloadFilter(fault, poolId, layoutId, searchId, statusId, statusCatCO, statusCatCT, statusCatSC, downloadAttachments,
                    companyId, craftId, orderId, class1Id, class2Id, class3Id, class4Id, userdefined1Id, userdefined2Id);
        }

        public Builder setDownloadAttachments(boolean downloadAttachments) {
            this.downloadAttachments = downloadAttachments;
            return this;
        }

        public Builder setFault(Fault fault) {
            this.fault = fault;
            return this;
        }

        public Builder setLayoutId(long layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setPoolId(long poolId) {
            this.poolId = poolId;
            return this;
        }

        public Builder setSearchId(long searchId) {
            this.searchId = searchId;
            return this;
        }

        public Builder setStatusCatCO(int statusCatCO) {
            this.statusCatCO = statusCatCO;
            return this;
        }

        public Builder setStatusCatCT(int statusCatCT) {
            this.statusCatCT = statusCatCT;
            return this;
        }

        public Builder setStatusCatSC(int statusCatSC) {
            this.statusCatSC = statusCatSC;
            return this;
        }

        public Builder setStatusId(long statusId) {
            this.statusId = statusId;
            return this;
        }

        public Builder setCompanyId(long companyId) {
            this.companyId = companyId;
            return this;
        }
        public Builder setCraftId(long craftId) {
            this.craftId = craftId;
            return this;
        }
        public Builder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }
        public Builder setClass1Id(long class1Id) {
            this.class1Id = class1Id;
            return this;
        }
        public Builder setClass2Id(long class2Id) {
            this.class2Id = class2Id;
            return this;
        }
        public Builder setClass3Id(long class3Id) {
            this.class3Id = class3Id;
            return this;
        }
        public Builder setClass4Id(long class4Id) {
            this.class4Id = class4Id;
            return this;
        }
        public Builder setUserdefined1Id(long userdefined1Id) {
            this.userdefined1Id = userdefined1Id;
            return this;
        }
        public Builder setUserdefined2Id(long userdefined2Id) {
            this.userdefined2Id = userdefined2Id;
            return this;
        }
    }
}
