/*
 * Class with no fields, so its instances carry no data.
 */
package com.peldatro.ifa.ui.util.mauutien.model

class MaUuTienResponseHuyMa {
}
