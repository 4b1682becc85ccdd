/*
 * Maps a bank code string to the Android drawable id of that bank's logo, with the generic bank_0
 * drawable as the fallback. Callers go through the shared INSTANCE. The class keeps no state, so
 * the result depends only on the argument. Matching is exact and case-sensitive, done by a string
 * switch.
 */
package app.bank;

import salami.shahab.checkman.R;

public final class BankLogoMapper {
    
    /**
     * The one shared instance; the private constructor below keeps others from being made.
     */
    public static final BankLogoMapper INSTANCE = new BankLogoMapper();

    private BankLogoMapper() { }

    public final int getBankLogo(String bankCode) {
        // Null is checked before the switch because switching on a null String throws
        // NullPointerException. Null gets the same fallback logo as an unknown code.
        if (bankCode == null) {
            return R.drawable.bank_0;
        }
        int resId;
        // A String switch compares with equals, so "bank_melli" gives bank_melli but "Bank_Melli"
        // or " bank_melli" goes to default. Each listed code maps to the drawable with the same
        // name.
        switch (bankCode) {
            case "bank_tejarat":
                resId = R.drawable.bank_tejarat;
                break;
            case "bank_dey":
                resId = R.drawable.bank_dey;
                break;
            case "bank_mehr":
                resId = R.drawable.bank_mehr;
                break;
            case "bank_noor":
                resId = R.drawable.bank_noor;
                break;
            case "bank_post":
                resId = R.drawable.bank_post;
                break;
            case "bank_sina":
                resId = R.drawable.bank_sina;
                break;
            case "bank_karafarin":
                resId = R.drawable.bank_karafarin;
                break;
            case "bank_pasargad":
                resId = R.drawable.bank_pasargad;
                break;
            case "bank_parsian":
                resId = R.drawable.bank_parsian;
                break;
            case "bank_tosetavon":
                resId = R.drawable.bank_tosetavon;
                break;
            case "bank_gardeshgari":
                resId = R.drawable.bank_gardeshgari;
                break;
            case "bank_iranzamin":
                resId = R.drawable.bank_iranzamin;
                break;
            case "bank_mehr_eghtesad":
                resId = R.drawable.bank_mehr_eghtesad;
                break;
            case "bank_ayande":
                resId = R.drawable.bank_ayande;
                break;
            case "bank_hekmat":
                resId = R.drawable.bank_hekmat;
                break;
            case "bank_maskan":
                resId = R.drawable.bank_maskan;
                break;
            case "bank_mellat":
                resId = R.drawable.bank_mellat;
                break;
            case "bank_ansar":
                resId = R.drawable.bank_ansar;
                break;
            case "bank_kosar":
                resId = R.drawable.bank_kosar;
                break;
            case "bank_melal":
                resId = R.drawable.bank_melal;
                break;
            case "bank_melli":
                resId = R.drawable.bank_melli;
                break;
            case "bank_refah":
                resId = R.drawable.bank_refah;
                break;
            case "bank_saman":
                resId = R.drawable.bank_saman;
                break;
            case "bank_sepah":
                resId = R.drawable.bank_sepah;
                break;
            case "bank_shahr":
                resId = R.drawable.bank_shahr;
                break;
            case "bank_resalat":
                resId = R.drawable.bank_resalat;
                break;
            case "bank_tose_saderat":
                resId = R.drawable.bank_tose_saderat;
                break;
            case "bank_sanat_madan":
                resId = R.drawable.bank_sanat_madan;
                break;
            case "bank_khavarmianeh":
                resId = R.drawable.bank_khavarmianeh;
                break;
            case "bank_saderat":
                resId = R.drawable.bank_saderat;
                break;
            case "bank_ghavamin":
                resId = R.drawable.bank_ghavamin;
                break;
            case "bank_sarmaye":
                resId = R.drawable.bank_sarmaye;
                break;
            case "bank_eghtesad":
                resId = R.drawable.bank_eghtesad;
                break;
            case "bank_kesavarzi":
                resId = R.drawable.bank_kesavarzi;
                break;
            // Any code not listed above gets the generic bank_0 logo instead of an error, so the
            // caller always receives a usable drawable id.
            default:
                resId = R.drawable.bank_0;
        }
        return resId;
    }
}
