package com.peldatro.ifa.ui.util.mauutien

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Values shared by the priority-code screens: the server's business date, set at login. */
object common {
    /** Business date as "dd/MM/yyyy"; today's date until the login stores the server's. */
    var sys_date_: String = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())
}
