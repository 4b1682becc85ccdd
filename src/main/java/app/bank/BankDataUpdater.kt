/*
 * Brings the stored bank list up to data version 2 once per install. update reads the saved
 * version from userPrefs and treats a legacy PreferenceStore key as version 1. It then either
 * inserts the full default list (version 0) or runs mergeBanks (version 1), which deactivates and
 * renames listed system banks and adds missing entries with IDs of 9000 or more. Version 2 is
 * saved only after either path returns, so a thrown error leaves the update to run again on the
 * next call.
 */
package app.bank

import android.content.Context
import app.prefs.UserPrefs
import app.util2.PreferenceStore
import logging.Logger
import kotlinx.coroutines.flow.first
import salami.shahab.checkman.data.local.dao.BankDao
import salami.shahab.checkman.data.local.model.BankModel

/**
 * All updates must be idempotent and monotonic.
 */

class BankDataUpdater(
    private val bankDao: BankDao,
    private val userPrefs: UserPrefs,
    private val context: Context
) {
    /**
     * Builds a new list on each call. IDs 1–31 and 9000–9002 are fixed, so mergeBanks can match
     * rows by ID.
     */
    private fun defaultBanks(): List<BankModel> = listOf(
        BankModel(1, "آینده", "bank_ayande", false),
        BankModel(2, "انصار", "bank_ansar", false),
        BankModel(3, "اقتصاد نوین", "bank_eghtesad", false),
        BankModel(4, "ایران زمین", "bank_iranzamin", true),
        BankModel(5, "پاسارگاد", "bank_pasargad", true),
        BankModel(6, "پارسیان", "bank_parsian", true),
        BankModel(7, "پست بانک", "bank_post", true),
        BankModel(8, "تجارت", "bank_tejarat", true),
        BankModel(9, "دی", "bank_dey", true),
        BankModel(10, "رفاه کارگران", "bank_refah", true),
        BankModel(11, "سامان", "bank_saman", true),
        BankModel(12, "سپه", "bank_sepah", true),
        BankModel(13, "سرمایه", "bank_sarmaye", true),
        BankModel(14, "سینا", "bank_sina", true),
        BankModel(15, "شهر", "bank_shahr", true),
        BankModel(16, "صادرات", "bank_saderat", true),
        BankModel(17, "کارآفرین", "bank_karafarin", true),
        BankModel(18, "کشاورزی", "bank_kesavarzi", true),
        BankModel(19, "گردشگری", "bank_gardeshgari", true),
        BankModel(20, "قوامین", "bank_ghavamin", false),
        BankModel(21, "حکمت ایرانیان", "bank_hekmat", false),
        BankModel(22, "مسکن", "bank_maskan", true),
        BankModel(23, "ملی", "bank_melli", true),
        BankModel(24, "ملت", "bank_mellat", true),
        BankModel(25, "توسعه و تعاون", "bank_tosetavon", true),
        BankModel(26, "مهر و اقتصاد", "bank_mehr_eghtesad", false),
        BankModel(27, "قرض\u200cالحسنه رسالت", "bank_resalat", true),
        BankModel(28, "قرض\u200cالحسنه مهر ایران", "bank_mehr", true),
        BankModel(29, "موسسه اعتباری کوثر", "bank_kosar", false),
        BankModel(30, "مؤسسه اعتباری ملل", "bank_melal", true),
        BankModel(31, "موسسه اعتباری نور", "bank_noor", false),
        BankModel(9000, "خاورمیانه", "bank_khavarmianeh", true),
        BankModel(9001, "توسعه صادرات ایران", "bank_tose_saderat", true),
        BankModel(9002, "صنعت و معدن", "bank_sanat_madan", true)
    )

    private fun insertDefaultBanks() {
        val defaults = defaultBanks()
        // Inserts the whole list in one call without checking for existing rows. It is only
        // reached when the saved version is 0.
        bankDao.addAllDirect(defaults.toMutableList())
        Logger.debug("BankDataUpdater: All official banks inserted (Fresh Install).")
    }

    private suspend fun mergeBanks() {
        val currentBanks = bankDao.readAll()
        // ادغام‌های جدید
        // Key: System Bank ID to Hide, Value: name of the bank it is merged into
        val mergeMap = mapOf(
            2 to "سپه",
            20 to "سپه",
            21 to "سپه",
            26 to "سپه",
            29 to "سپه",
            1 to "ملی",
            31 to "ملی",
        )
        // Each matched bank is set inactive and updated even if it was merged before. The contains
        // check below stops the suffix from being added twice. For example, bank 20 gets the
        // target name from mergeMap appended once and stays inactive on any rerun.
        currentBanks.forEach { bank ->
            // بررسی اینکه آیا این یکی از بانک‌هایی است که باید ادغام شود
            if (bank.isSystem() && mergeMap.containsKey(bank.bankID)) {
                // Never null here, because containsKey was checked just above.
                val targetMergeName = mergeMap[bank.bankID]
                bank.isActive = false
                if (!bank.name.toString().contains("ادغام")) {
                    bank.name = "${bank.name} (ادغام در $targetMergeName)"
                }
                bankDao.update(bank)
                Logger.i("Merged bank: ${bank.bankID} to $targetMergeName")
            }
        }

        // Only entries with IDs of 9000 or more are new in version 2. Lower IDs are expected to
        // exist already.
        val newlyAddedBanks = defaultBanks().filter { it.bankID >= 9000 }
        // Taken from the snapshot read before merging. That is enough because merging changes
        // names and flags but never IDs.
        val existingIds = currentBanks.map { it.bankID }

        newlyAddedBanks.forEach { newBank ->
            if (newBank.bankID !in existingIds) {
                // چک کردن هوشمند:
                // آیا بانکی با همین نام در دیتابیس هست؟
                val conflict = currentBanks.any { it.name == newBank.name }
                // Compares names against the snapshot, whose merged entries now carry the appended
                // suffix.
                if (conflict) {
                    Logger.warn("Name conflict for ${newBank.name}. Inserting with Auto-ID.")
                    // The copy uses bankID 0 so the row does not take its fixed ID from the 9000
                    // range. The log calls this Auto-ID.
                    bankDao.add(newBank.copy(bankID = 0))
                } else {
                    // پریدن از ۹۰۰۰ و استفاده از ID دستی
                    bankDao.add(newBank)
                }
            }
        }
    }

    suspend fun update() {
        // first() suspends until the flow emits one value and then reads only that value.
        var version = userPrefs.bankDataVersionFlow.first()
        // A "KEY_ADD_BANK_TO_DB" entry in the legacy TinyDB means the banks were already added before DataStore
        if (version == 0 && PreferenceStore(context).hasKey(KEY_ADD_BANK_TO_DB)) {
            Logger.i("BankDataUpdater: Migrating from Legacy TinyDB to DataStore.")
            // The new version is both saved and set locally, so this run takes the mergeBanks path
            // below instead of reinserting the defaults.
            userPrefs.setBankDataVersion(1)
            version = 1
        }
        // Makes repeated calls harmless: at version 2 or above, the DAO is never touched.
        if (version >= 2) return // Already updated
        Logger.i("BankDataUpdater: Starting update v$version -> v2")
        // Only 0 counts as a fresh install. Any other value below 2, such as 1, goes to
        // mergeBanks.
        if (version == 0) {
            // fresh install
            insertDefaultBanks()
        } else {
            // migrate
            mergeBanks()
        }
        // Update the version
        userPrefs.setBankDataVersion(2)
    }

    companion object {
        /**
         * Only the key's presence is checked; its stored value is never read.
         */
        private const val KEY_ADD_BANK_TO_DB = "KEY_ADD_BANK_TO_DB"
    }
}
