/*
 * Holds one contract as plain mutable fields, with nested beans for its cost terms, its rooms and
 * its bill rows. Every type here implements Serializable, so the whole object graph can be passed
 * as one serialized value. The bill row type is also Parcelable, and its parcel layout is fixed by
 * the matching read and write order. None of the types has logic beyond that; callers fill and
 * read the fields directly.
 */
package com.galmera.cloud.power.entity.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * This outer class and its nested bean types are Serializable.
 */
class ContractBean : Serializable {
    var arrearageFlag: Any? = null
    var billList: Any? = null
    /**
     * Bill rows are grouped two levels deep, and nothing in this class ties an outer index to any
     * other field; null means no rows were set.
     */
    var billListList: List<List<BillListListBean>>? = null
    var contractCost: Any? = null
    var contractCost4SuperApp: ContractCost4SuperAppBean? = null
    var contractExt: Any? = null
    var contractName: String? = null
    /**
     * Long and Int fields default to 0 rather than null, so an unset value cannot be told apart
     * from a real 0.
     */
    var createTime: Long = 0
    var creatorName: String? = null
    var customerId = 0
    var customerName: String? = null
    var enterDate: Any? = null
    var id = 0
    var lateFeeTotalAmount: Any? = null
    var leaseArea: Any? = null
    var leaseCalcuType: Any? = null
    var leaseEndDate: Long = 0
    var leaseEndDateShow: String? = null
    var leaseMonth: String? = null
    var leasePeriod: String? = null
    var leasePeriodShow: String? = null
    var leaseSpaceType: Any? = null
    var leaseStartDate: Long = 0
    var leaseStartDateShow: String? = null
    var leaseType = 0
    var leftDays: Any? = null
    var listContractRoom: ListContractRoomBean? = null
    var payPeriodType = 0
    var payPeroidNum = 0
    /**
     * The element type is unspecified, so readers must check or cast each element themselves.
     */
    var periodList: List<*>? = null
    var pressTotalAmount: Any? = null
    var projectId = 0
    var rateOfIncrease = 0.0
    var realEarnestFeeVal: String? = null
    var rentChargeType = 0
    var roomRentType = 0
    var signDate: Long = 0
    var signDateShow: String? = null
    var totalAmount: Any? = null
    var yearList: List<String>? = null

    /**
     * Every numeric field defaults to 0 or 0.0, so a cost that was never supplied reads as zero,
     * not as missing.
     */
    class ContractCost4SuperAppBean : Serializable {
        var companyId = 0
        var consultEarnestPrice = 0.0
        var contractId = 0
        var createTime: Any? = null
        var earnestRentPeriod = 0
        var earnestTotalPrice =0.0
        var firstPaymentDate: Long = 0
        var freeRentEndDate: Any? = null
        var freeRentPrice = 0.0
        var freeRentStartDate: Any? = null
        var generateReceivableFlag: Any? = null
        var id = 0
        var normalPropertyUnitPrice = 0.0
        var normalRentLowestPrice = 0.0
        var normalRentUnitPrice = 0.0
        var paymentDateNum = 0
        var preInvoiceDays = 0
        var propertyAudit: Int = 0
        var propertyLateFeeRate = 0.0
        var propertyTotalPrice = 0.0
        var propertyUnitPrice = 0.0
        var rentAudit: Int = 0
        var rentLateFeeRate = 0.0
        var rentReduction = 0.0
        var rentTotalPrice = 0.0
        var rentUnitPrice = 0.0
        var totalAmount = 0.0
    }

    /**
     * Room summary for the contract; the per-room details sit in roomDTOS, which stays null until
     * set.
     */
    class ListContractRoomBean : Serializable {
        var buildingName: String? = null
        var contractId = 0
        var createTime: Any? = null
        var customerName: String? = null
        var id = 0
        var isEffective: Int = 0
        var projectId = 0
        var projectName: String? = null
        var rentPricePerMonth = 0.0
        var roomCode: String? = null
        var roomDTOS: List<RoomDTOSBean>? = null
        var roomId = 0
        var totalArea = 0.0
        var totalRoomSize = 0

        /**
         * One room row inside roomDTOS; like its parent, unset numbers read as 0 and unset
         * references as null.
         */
        class RoomDTOSBean : Serializable {
            var buildingId = 0
            var buildingName: String? = null
            var contractId = 0
            var createTime: Any? = null
            var creator: Any? = null
            var customAreaId = 0
            var customName: String? = null
            var customerManagerName: String? = null
            var customerManagerNo: String? = null
            var customerName: String? = null
            var floorId = 0
            var floorName: String? = null
            var id = 0
            var isEffective = 0
            var lowestPropertyPrice = 0.0
            var lowestRentPricePerMonth = 0.0
            var modifier: Any? = null
            var modifyTime: Any? = null
            var projectId = 0
            var projectName: String? = null
            var projectStage = 0
            var propertyPricePerMonth = 0.0
            var rentPricePerMonth = 0.0
            var roomArea = 0.0
            var roomCode: String? = null
            var roomId = 0
            var roomImg: Any? = null
            var subProjectId = 0
            var useType = 0
        }
    }

    /**
     * Parcelable form of a single bill row. The id field is part of the parcel.
     */
    class BillListListBean() : Parcelable, Serializable {
        /**
         * The first value in the parcel, so it must stay first in both the parcel constructor and
         * writeToParcel.
         */
        var id = 0
        var peroidNumber :Int = 0
        var receivableRent :Double = 0.0
        var receivablePropertyFee :Double = 0.0
        var receivableTotalAmount :Double = 0.0
        var peroidStartDate :Long = 0
        var peroidEndDate :Long = 0
        var payEndDate :Long = 0
        var preInvoiceDate :Long = 0

        /**
         * Reads the fields in exactly the order writeToParcel writes them: two Ints, three
         * Doubles, then four Longs. Adding or reordering a field in only one of the two methods
         * shifts every later value, for example a Double would be read from the bytes of a Long.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readInt()
            peroidNumber = parcel.readInt()
            receivableRent = parcel.readDouble()
            receivablePropertyFee = parcel.readDouble()
            receivableTotalAmount = parcel.readDouble()
            peroidStartDate = parcel.readLong()
            peroidEndDate = parcel.readLong()
            payEndDate = parcel.readLong()
            preInvoiceDate = parcel.readLong()
        }

        /**
         * With a null dest, every safe call is skipped and nothing is written, without any error.
         */
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest?.writeInt(id)
            dest?.writeInt(peroidNumber)
            dest?.writeDouble(receivableRent)
            dest?.writeDouble(receivablePropertyFee)
            dest?.writeDouble(receivableTotalAmount)
            dest?.writeLong(peroidStartDate)
            dest?.writeLong(peroidEndDate)
            dest?.writeLong(payEndDate)
            dest?.writeLong(preInvoiceDate)
        }

        /**
         * Returns 0 because the parcel carries only primitive values and no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android uses
         * when it rebuilds parcelled instances.
         */
        companion object CREATOR : Parcelable.Creator<BillListListBean> {
            override fun createFromParcel(parcel: Parcel): BillListListBean {
                return BillListListBean(parcel)
            }

            /**
             * Returns a null-filled array of the requested size, which the caller fills.
             */
            override fun newArray(size: Int): Array<BillListListBean?> {
                return arrayOfNulls(size)
            }
        }

    }
}
