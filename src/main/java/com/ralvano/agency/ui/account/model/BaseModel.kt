/*
 * Serializable wrapper around a Mess, which must be set before it is read.
 */
package com.ralvano.agency.ui.account.model

import com.ralvano.agency.ui.customer.model.detailCustomer.Mess
import java.io.Serializable

class BaseModel : Serializable {
    lateinit var mess: Mess

}
