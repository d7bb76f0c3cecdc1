/*
 * Holds the three display strings for one AdapterDetail row, in column order.
 */
package com.peldatro.ifa.ui.product.bonds.sponsor.advance.infomation.viewpager

 data class DataDetailInfomation(val value1:String ,val value2:String,val value3:String)
