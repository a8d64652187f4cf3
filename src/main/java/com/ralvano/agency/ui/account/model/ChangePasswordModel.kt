/*
 * Serializable pair of the current and new value; both must be assigned before they are read.
 */
package com.ralvano.agency.ui.account.model

import java.io.Serializable

class ChangePasswordModel : Serializable {
    lateinit var value: String
    lateinit var newValue: String
}
