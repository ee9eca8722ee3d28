/*
 * Sheet callbacks; empty defaults let hosts override only some of them.
 */
package altelin

import app.base.BaseView

interface AlteLinListener : BaseView {

    fun onBankNotFoundGoldClick() {}

    fun onBankNotFoundCancel() {}

    fun onPaymentGoldClick() {}

    fun onPaymentCancel() {}
}
