/*
 * Holds a record of twenty optional string fields, which Gson fills from the upper-case JSON keys
 * named in the annotations, and lets Android components pass it as a Parcelable. writeToParcel
 * writes the fields in declaration order. The private parcel constructor reads them back in the
 * same positional order, and CREATOR gives that constructor to the Android framework.
 */
package com.peldatro.ifa.services.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LiquidPreviewInfor(

	@field:SerializedName("C_AMT_RECEIVE")
	val cAmtReceive: String? = null,

    @field:SerializedName("C_INTEREST_PAID")
    val cInterestPaid: String? = null,

	@field:SerializedName("C_UNIT_LIQUID")
	val cUnitLiquid: String? = null,

	@field:SerializedName("C_AMT_OTHER")
	val cAmtOther: String? = null,

	@field:SerializedName("C_AMT_INS")
	val cAmtIns: String? = null,

	@field:SerializedName("C_ACCOUNT")
	val cAccount: String? = null,

	@field:SerializedName("C_AMT_TAX")
	val cAmtTax: String? = null,

	@field:SerializedName("C_AMT_REMAIN_TAX")
	val cAmtRemainTax: String? = null,

	@field:SerializedName("C_CONTRACT_NO")
	val cContractNo: String? = null,

	@field:SerializedName("C_AMT_CKCG_UT")
	val cAmtCkcgUt: String? = null,

	@field:SerializedName("C_UNIT_REMAIN")
	val cUnitRemain: String? = null,

	@field:SerializedName("C_MATURITY_DATE")
	val cMaturityDate: String? = null,

	@field:SerializedName("C_AMT_TRANSFER")
	val cAmtTransfer: String? = null,

	@field:SerializedName("C_REG_ONLINE_ID")
	val cRegOnlineID: String? = null,

	@field:SerializedName("C_LIQUID_DATE")
	val cLiquidDate: String? = null,

	@field:SerializedName("C_AMT_REMAIN")
	val cAmtRemain: String? = null,

	@field:SerializedName("C_AMT_INCOME")
	val cAmtIncome: String? = null,

    @field:SerializedName("C_TOTAL_DEDUCT")
    val cTotalDeduct: String? = null,

	@field:SerializedName("C_DAYS")
	val cDays: String? = null,

	@field:SerializedName("C_AMT_WILL_RECEIVE")
	val cAmtWillReceive: String? = null
):Parcelable {
	// Reads the twenty strings by position into the primary constructor parameters, so this order
	// must match writeToParcel exactly. Adding or moving a field in only one of the two places
	// shifts every later value into the wrong property. Null fields written with writeString come
	// back as null from readString, so nulls survive the round trip.
	private constructor(parcel: Parcel) : this(
		parcel.readString(),
        parcel.readString(),
        parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
        parcel.readString(),
        parcel.readString(),
		parcel.readString()
	) {

	}

	// Writes every field in primary-constructor order, and the private parcel constructor depends
	// on this sequence.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(cAmtReceive)
        parcel.writeString(cInterestPaid)
        parcel.writeString(cUnitLiquid)
		parcel.writeString(cAmtOther)
		parcel.writeString(cAmtIns)
		parcel.writeString(cAccount)
		parcel.writeString(cAmtTax)
		parcel.writeString(cAmtRemainTax)
		parcel.writeString(cContractNo)
		parcel.writeString(cAmtCkcgUt)
		parcel.writeString(cUnitRemain)
		parcel.writeString(cMaturityDate)
		parcel.writeString(cAmtTransfer)
		parcel.writeString(cRegOnlineID)
		parcel.writeString(cLiquidDate)
		parcel.writeString(cAmtRemain)
		parcel.writeString(cAmtIncome)
        parcel.writeString(cTotalDeduct)
		parcel.writeString(cDays)
		parcel.writeString(cAmtWillReceive)
	}

	// Returns 0 because no field holds a file descriptor.
	override fun describeContents(): Int {
		return 0
	}

	// Named CREATOR so the framework finds the static CREATOR field that Parcelable requires.
	companion object CREATOR : Parcelable.Creator<LiquidPreviewInfor> {
		override fun createFromParcel(parcel: Parcel): LiquidPreviewInfor {
			return LiquidPreviewInfor(parcel)
		}

		/**
		 * Returns null slots for the framework to fill when it unparcels an array.
		 */
		override fun newArray(size: Int): Array<LiquidPreviewInfor?> {
			return arrayOfNulls(size)
		}
	}
}
