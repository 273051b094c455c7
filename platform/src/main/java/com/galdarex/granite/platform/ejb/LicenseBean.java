/*
 * Session bean that forwards license checkout, check-in, renewal, queries and import to a
 * LicenseService obtained in ejbCreate. Each forwarding call is bracketed by transactionSetup
 * before the try and transactionCleanUp in the finally block. The listing and import methods also
 * call checkPermission inside the try. Both checkout overloads call registerTimer first, which
 * creates at most one repeating "scan" timer, guarded by a static flag. When that timer fires,
 * ejbTimeout deletes expired licenses through the platform data source. Because registerTimer uses
 * context, setSessionContext must run before any checkout.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.license.AbstractLicenseService;
import com.galdarex.granite.platform.license.LicenseService;
import com.galdarex.granite.platform.license.LicenseServiceFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;

public class LicenseBean extends AbstractPlatformSessionBean implements LicenseBusiness, TimedObject {


    public void checkin(UserSession aSession, com.galdarex.granite.platform.license.License aLicense) throws PlatformException {

        // Setup runs outside the try, so cleanup runs only if setup returned normally.
        transactionSetup(aSession);
        try {
            licenseService.returnLicense(aSession, aLicense);
        } finally {
            transactionCleanUp(aSession);
        }
    }

    public void checkinAllLicenses(UserSession aSession) throws PlatformException {


        transactionSetup(aSession);

        try {
            licenseService.returnAllLicenses(aSession);
        } finally {
            transactionCleanUp(aSession);
        }

    }

    public com.galdarex.granite.platform.license.License checkout(UserSession aSession, String feature) throws PlatformException {

        transactionSetup(aSession);
        try {
            // The timer is registered before the license is requested, so it exists even if this
            // checkout then throws.
            registerTimer();
            com.galdarex.granite.platform.license.License x = licenseService.checkOutLicense(aSession, feature, false);
            return x;
        } finally {
            transactionCleanUp(aSession);
        }
    }


    /**
     * The leased variant passes leaseMinutes through unchanged to checkOutLeasedLicense.
     */
    public com.galdarex.granite.platform.license.License checkout(UserSession aSession, String name, int leaseMinutes) throws PlatformException {


        transactionSetup(aSession);

        try {
            registerTimer();
            com.galdarex.granite.platform.license.License x =
                    licenseService.checkOutLeasedLicense(aSession, name, false, leaseMinutes);

            return x;
        } finally {
            transactionCleanUp(aSession);
        }

    }

    public void renewLicenses(UserSession aSession) throws PlatformException {

        transactionSetup(aSession);

        try {
            licenseService.renewLeasedLicense(aSession);
        } finally {
            transactionCleanUp(aSession);
        }
    }

    public boolean isEquivalent(UserSession aSession, String aFeature, String aPurportedFeature) {

        transactionSetup(aSession);

        try {
            return licenseService.isEquivalent(aSession, aFeature, aPurportedFeature);
        } finally {
            transactionCleanUp(aSession);
        }
    }

    public boolean isCheckedOut(UserSession aSession, String feature) throws PlatformException, RemoteException {


        transactionSetup(aSession);

        try {
            return licenseService.hasLicense(aSession, feature);
        } finally {
            transactionCleanUp(aSession);
        }

    }

    public List hasCheckedOut(UserSession aSession) throws PlatformException {

        transactionSetup(aSession);

        try {
            List x = licenseService.hasCheckedOut(aSession);
            return x;
        } finally {
            transactionCleanUp(aSession);
        }

    }

    public List allCheckedOut(UserSession aSession) throws PlatformException, RemoteException {

        transactionSetup(aSession);

        try {
            // The permission check sits inside the try, so a denial still triggers
            // transactionCleanUp.
            checkPermission(aSession, "LicenseList");
            List x = licenseService.allCheckedOut(aSession);
            return x;
        } finally {
            transactionCleanUp(aSession);
        }
    }

    public List listExpiringLicenses(UserSession aSession, long msec) throws PlatformException, RemoteException {

        transactionSetup(aSession);

        try {
            checkPermission(aSession, "LicenseList");
            List x = licenseService.listExpiringLicenses(aSession, msec);
            return x;
        } finally {
            transactionCleanUp(aSession);
        }

    }

    public List listLicenses(UserSession aSession) throws PlatformException, RemoteException {

        transactionSetup(aSession);

        try {
            checkPermission(aSession, "LicenseList");
            List x = licenseService.licenseDefinitions(aSession);
            return x;
        } finally {
            transactionCleanUp(aSession);
        }

    }

    public void importLicenses(UserSession aSession, String xmlString) throws PlatformException {

        transactionSetup(aSession);

        try {
            checkPermission(aSession, "LicenseImport");
            // The XML text is handed to the service as a StringReader.
            StringReader sr = new StringReader(xmlString);
            licenseService.importLicenses(aSession, sr);
        } finally {

            transactionCleanUp(aSession);
        }

    }


    /**
     * Runs from the timer with no session. Any exception is logged rather than rethrown, and the
     * data source is closed in finally, with errors from close ignored.
     */
    private void recoverTimedOutLicenses() {

        DsReference ds = null;
        try {
            ds = com.galdarex.granite.platform.configuration.Configuration.getPlatformDataSource();
            AbstractLicenseService.deleteExpiredLicenses(ds);
        } catch (Exception e) {
            log.error("recoverTimedOutLicenses caught exception", e);
        } finally {
            if (ds != null) {
                try {
                    ds.close();
                } catch (Exception ee) {
                }
            }
        }
    }

    private void registerTimer() {

        // The unsynchronized check skips the lock once registration is done. The second check
        // inside the lock stops two threads from both creating a timer.
        if (didRegister) return;


        // The lock is taken on the class because didRegister is static and shared by every
        // instance.
        synchronized (LicenseBean.class) {
            if (didRegister) return;
            TimerService timerService = context.getTimerService();
            Collection timers = timerService.getTimers();
            // A new timer is created only when the TimerService reports no timers. A timer that
            // already exists is reused.
            if (timers.isEmpty()) {
                // scan for expired licenses every ten minutes
                long intervalmillisec = 600000L;
                // The value 600000 ms is 10 minutes, used both as the first delay and as the
                // repeat period. The info string "scan" is what ejbTimeout checks for.
                timerService.createTimer(intervalmillisec, intervalmillisec, "scan");
            }
            didRegister = true;
        }
    }

    /**
     * Cancels every timer that this bean's TimerService returns. didRegister is not reset, so
     * registerTimer creates no new timer afterwards while the class stays loaded.
     */
    public void removeTimer() {
        TimerService timerService = context.getTimerService();
        Collection timers = timerService.getTimers();
        java.util.Iterator iteration = timers.iterator();
        while (iteration.hasNext()) {
            Timer gtimer = (Timer) iteration.next();
            gtimer.cancel();
        }

    }

    public void ejbTimeout(Timer timer) {

        String x = (String) timer.getInfo();
        // Comparing with "scan".equals sends a null or non-matching info to the warning branch
        // instead of throwing.
        if ("scan".equals(x)) {
            if (log.isDebugEnabled()) {
                log.warn("Expired license timer invoked.");
            }
            recoverTimedOutLicenses();
        } else {
            if (log.isWarnEnabled())
                log.warn("Invalid command for expired license timer: " + x);
        }
    }

    /**
     * void ejbCreate is required for beans
     */
    public void ejbCreate() {

        // If the factory fails, the error is logged and wrapped in a RuntimeException, so the bean
        // instance is not created.
        try {
            licenseService =
                    LicenseServiceFactory.getInstance();
        } catch (PlatformException e) {
            String m = "Unable to start license service";
            log.error(m, e);
            throw new RuntimeException(m, e);
        }

    }

    /**
     * Stays null until ejbCreate assigns it, and every business method dereferences it.
     */
    private LicenseService licenseService = null;

    private static LoggerFactory.Logger log =
            LoggerFactory.getLogger(LicenseBean.class.getName());

    /**
     * Shared by all LicenseBean instances in this class loader. Once set to true it stays true.
     */
    private static boolean didRegister = false;
    /**
     * Set by setSessionContext and read only for its TimerService.
     */
    private SessionContext context = null;

    /**
     * set up the context
     */
    public void setSessionContext(SessionContext ctx) throws EJBException {
        context = ctx;
    }
}
