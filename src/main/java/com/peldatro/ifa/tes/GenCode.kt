package com.peldatro.ifa.tes

object GenCode {
    // Zero-pads each customer id to six digits
    suspend fun getAllCusCode( listCusId : List<Int>) : MutableList<String>{
        // Longer ids are kept whole: 1234567 stays "1234567".
        return listCusId.toList().map { result ->
            String.format("%06d",result.toInt())
        }.toMutableList()
    }
    // Replaces each digit with the last digit of (position + digit)
    suspend fun getClubMCode( IdClub : List<String>) : List<String> {
        // For example, "19" becomes "10"; any non-digit character throws NumberFormatException.
        return IdClub.map { characters ->
            characters.mapIndexed { index, c -> (index + c.toString().toInt()).toString().last() }.joinToString("") }
    }
}
