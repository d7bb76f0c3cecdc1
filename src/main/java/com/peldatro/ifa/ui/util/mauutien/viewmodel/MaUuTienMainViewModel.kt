/*
 * An empty view model that adds nothing beyond ViewModel itself.
 */
package com.peldatro.ifa.ui.util.mauutien.viewmodel

import androidx.lifecycle.ViewModel

class MaUuTienMainViewModel : ViewModel() {

}
