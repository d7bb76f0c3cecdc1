/*
 * Mutable string holder for one asset entry; every field starts with a default.
 */
package com.peldatro.ifa.services.entity

class FundAsset {
   var asset_code = ""
   var bond_code = ""
   var par_value = "0"
   var quantity = ""
   var amount = ""
   var pa_code = ""
   var short_name = ""
}
