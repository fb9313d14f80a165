/*
 * Entity for a license record whose key attribute 281480198029314 and annotation attribute
 * 281480198029315 are decoded through AppLicense.decodeKey. Setting the key checks uniqueness both
 * with and without spaces, and saving stores the key with its spaces stripped. Validation rejects
 * keys that do not decode or that have expired. Four computed attributes (product, user count,
 * expiration and status) each decode the stored key again on every read and overwrite the fields
 * sKey, sAnnotation and licenseKey.
 */
package com.hp.idk.rep;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.sys.AppModuleEnum;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppKey;
import com.hp.ifc.util.AppLicense;
import com.hp.ifc.util.AppOIDPool;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.wf.SpecificGet;
import com.hp.ifc.wf.SpecificSet;

import java.util.Hashtable;

public class License extends Entity {
    /**
     * Read when the object is built; validateRecord and the computed getters re-read both values
     * before using them.
     */
    private String sKey = getValueAsString(AppOIDPool.getOID(281480198029314L));
    private String sAnnotation = getValueAsString(AppOIDPool.getOID(281480198029315L));

    private AppKey licenseKey;

    /**
     * getKeyType rejects any key listed here before decoding it; only the map keys are looked up.
     */
    private static Hashtable illegalLicenseKey = new Hashtable();

    static {
        illegalLicenseKey.put("T8XN EKAG N5DB 2PDH BXAZ EYB6", "REBELS: We Make All Days Party Days!");
        illegalLicenseKey.put("T8XN EKUG N5DB 2PDH BXAZ EYB6", "REBELS: We Make All Days Party Days!");
        illegalLicenseKey.put("T8XN UK9G N5DB 2PDH BXAZ EYB6", "REBELS: We Make All Days Party Days!");
        illegalLicenseKey.put("RNXN UK4G N5DB 2PDH BXAZ EYB6", "REBELS: We Make All Days Party Days!");
        illegalLicenseKey.put("T8XN UK4G N5DB 2PDH BXAZ EYB6", "REBELS: We Make All Days Party Days!");
    }

    public static final String REVISION = "$Revision: 16 $";

    @Override
	public void register() {
        super.register();

        registerSpecificSet(281480198029314L, new SpecificSet() {
            public void set(Object value) {
                setLicenseKey(value);
            }
        });

        registerSpecificGet(281483633296198L, new SpecificGet() {
            public Object get() {
                return getKeyType();
            }
        });
        registerSpecificGet(281483633296203L, new SpecificGet() {
            public Object get() {
                return getUsers();
            }
        });
        registerSpecificGet(281483633296208L, new SpecificGet() {
            public Object get() {
                return getExpirationDate();
            }
        });
        registerSpecificGet(281483633296213L, new SpecificGet() {
            public Object get() {
                return getStatus();
            }
        });

    }

    /**
     * Uniqueness is checked on the value as given and, for a string, once more with spaces
     * removed, so two spellings of one key collide. Any RuntimeException inside the block, from
     * either check or from the set, surfaces as the same duplicate-key AppException.
     */
    final void setLicenseKey(Object value) {
        try {
            checkUniqueValue(281480198029314L, value);
            if(value instanceof String)
            {
                String val = (String)value;
                String valWithNoSpace = AppUtilities.stripSpaces(val);
                checkUniqueValue(281480198029314L,valWithNoSpace);
            }
            standardSetValue(281480198029314L, value);
        }
        catch (RuntimeException e) {
            throw new AppException("This license key already exists. Enter another license key.");
        }
    }


    /**
     * Inserts and updates share one hook, so the key is stored the same way in both cases.
     */
    @Override
	protected void beforeUpdate() {
        beforeSaveLicense();
    }
    @Override
	protected void beforeInsert() {
        beforeSaveLicense();
    }

    /**
     * Rewrites the key attribute with its spaces removed just before it is saved, which matches
     * the second uniqueness check in setLicenseKey.
     */
    protected void beforeSaveLicense() {
        String strVal = getValueAsString(281480198029314L);
        setObject(281480198029314L, AppUtilities.stripSpaces(getValueAsString(281480198029314L)));
    }

    /**
     * A key that decodes to null raises message 2963537924 pointing at the key attribute. A key
     * that decodes but has expired raises 2963537925. Either exception is thrown out of
     * validateRecord.
     */
    protected void validateRecord() {
        super.validateRecord();
        sKey = getValueAsString(AppOIDPool.getOID(281480198029314L));
        sAnnotation = getValueAsString(AppOIDPool.getOID(281480198029315L));
        AppKey key = AppLicense.decodeKey(sKey, sAnnotation);
        if (key == null)
            throw AppMsg.create(2963537924L, getEntityInfo().getID(), new AppOID[] {AppOIDPool.getOID(281480198029314L) });
        else if (key.isExpired())
            throw AppMsg.create(2963537925L);
    }

    /**
     * Returns null when no key is stored. A listed illegal key and a key that fails to decode both
     * throw message 2963537924. Otherwise the product ID from the key is turned into a name by
     * AppModuleEnum.toString.
     */
    final Object getKeyType() {
        sKey = getValueAsString(AppOIDPool.getOID(281480198029314L));
        sAnnotation = getValueAsString(AppOIDPool.getOID(281480198029315L));
        if (sKey != null) {
            // Illegal License key
            if (illegalLicenseKey.containsKey(sKey)) {
                throw AppMsg.create(2963537924L, getEntityInfo().getID(), new AppOID[] {AppOIDPool.getOID(281480198029314L) });
            }
            licenseKey = AppLicense.decodeKey(sKey, sAnnotation);
            if (licenseKey != null) {
                int nProductId = licenseKey.getProductId();
                return AppModuleEnum.toString(nProductId);
            }
            else {
                throw AppMsg.create(2963537924L, getEntityInfo().getID(), new AppOID[] {AppOIDPool.getOID(281480198029314L) });
            }
        }
        else
            return null;
    }
    /**
     * Follows the same null and decode rules as getKeyType, but without the illegal-key lookup.
     * Returns the user count boxed as an Integer.
     */
    final Object getUsers() {
        sKey = getValueAsString(AppOIDPool.getOID(281480198029314L));
        sAnnotation = getValueAsString(AppOIDPool.getOID(281480198029315L));
        if (sKey != null) {
            licenseKey = AppLicense.decodeKey(sKey, sAnnotation);
            if (licenseKey != null) {
                int nUsers = licenseKey.getNumberOfUsers();
                return new Integer(nUsers);
            }
            else {
                throw AppMsg.create(2963537924L, getEntityInfo().getID(), new AppOID[] {AppOIDPool.getOID(281480198029314L) });
            }

        }
        else
            return null;
    }

    /**
     * An expiration whose year is 1970 is shown as the text Never. Any other date, for example one
     * in 2030, is formatted with the session's settings through calendar.toString.
     */
    final Object getExpirationDate() {
        sKey = getValueAsString(AppOIDPool.getOID(281480198029314L));
        sAnnotation = getValueAsString(AppOIDPool.getOID(281480198029315L));
        if (sKey != null) {
            licenseKey = AppLicense.decodeKey(sKey, sAnnotation);
            if (licenseKey != null) {
                AppCalendar calendar = licenseKey.getExpiration();
                if(calendar.getYear() == 1970)
                    return "Never";
                else
                    return calendar.toString(getSession());
            }
            else {
                throw AppMsg.create(2963537924L, getEntityInfo().getID(), new AppOID[] {AppOIDPool.getOID(281480198029314L) });
            }

        }
        else
            return null;
    }

    /**
     * Returns the text Active unless the decoded key reports itself expired, in which case it
     * returns Inactive. Returns null when no key is stored.
     */
    final Object getStatus() {
        sKey = getValueAsString(AppOIDPool.getOID(281480198029314L));
        sAnnotation = getValueAsString(AppOIDPool.getOID(281480198029315L));
        if (sKey != null) {
            licenseKey = AppLicense.decodeKey(sKey, sAnnotation);
            if (licenseKey != null) {
                if (!licenseKey.isExpired())
                    return "Active";
                else
                    return "Inactive";
            }
            else {
                throw AppMsg.create(2963537924L, getEntityInfo().getID(), new AppOID[] {AppOIDPool.getOID(281480198029314L) });
            }

        }
        else
            return null;
    }
}
