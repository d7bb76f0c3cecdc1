/*
 * Declares no members of its own; any behaviour comes from BaseViewModel.
 */
package com.peldatro.ifa.ui.product.bonds.outright.market.webview_get_bond_html

import com.altatia.smartone.ui.view.base.BaseViewModel

class ViewModelBondHTML : BaseViewModel() {
}
