/*
 * Background database task that stores the cloud JSON for one account and then announces it. It
 * looks up the AccountCloudItem for the account and inserts a new row with type 1002, or
 * overwrites the JSON of the existing row. It then sends the google-login broadcast.
 */
package pu.pdf.doc.login.google

import cn.norvavio.base.AppContext
import com.dallanor.pdf.database.AccountCloudItemDao
import pu.pdf.doc.share.database.DatabaseQueryTask
import pu.pdf.doc.share.database.PropertyDatabase
import pu.pdf.doc.share.database.items.account.AccountCloudItem
import app.pdf.doc.share.util.BroadcastUtils

class AccountCloudSaver(private val account: String, private val json: String) : DatabaseQueryTask<AccountCloudItem>() {
    override fun queryInBackground(db: PropertyDatabase?): AccountCloudItem? {
        // With a null db, item stays null and every db?. call below is skipped, but the broadcast
        // is still sent.
        val item = db?.accountCloudItemDao?.queryBuilder()?.where(AccountCloudItemDao.Properties.Account.eq(account))?.unique()
        if (item == null) {
            // no record yet, insert one
            val newItem = AccountCloudItem()
            newItem.cloudJson = json
            newItem.type = 1002
            newItem.account = account
            db?.accountCloudItemDao?.insert(newItem)
        } else {
            item.cloudJson = json
            db?.accountCloudItemDao?.update(item)
        }
        BroadcastUtils.sendAction(AppContext.context, "broadcast_action_google_login")
        // The task yields no value; its only effects are the write and the broadcast.
        return null
    }
}
