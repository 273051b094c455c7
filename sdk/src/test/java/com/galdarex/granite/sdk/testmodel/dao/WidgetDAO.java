/*
 * Implements locking for widgets by passing each call to the platform's LockLogic, using the
 * current request's user session and the widget's object type from the object registry. Keys must
 * be LongKeys; the lock owner argument never reaches LockLogic, and in release it only chooses
 * between breaking and unlocking. A refused lock comes back as false, PlatformExceptions pass
 * through unchanged, and any other exception is wrapped in a PlatformException. The data methods
 * throw UnsupportedOperationException.
 */
package com.galdarex.granite.sdk.testmodel.dao;

import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.composition.LockingSupport;
import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.LockException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.LockLogic;
import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.object.metadata.MetadataUtils;
import com.galdarex.granite.sdk.testmodel.dto.Widget;

import java.util.Calendar;
import java.util.List;

/**
 * The composed DAO of Widget. Only its locking is used by the tests: it keeps the locks with the platform's lock
 * logic (OBJECT_LOCKS), for the client of the request's user session, which is the owner the SDK passes.
 */
public class WidgetDAO extends ComposedDAO<Widget> implements LockingSupport {

    private static final long serialVersionUID = 1L;

    /**
     * Requires a request context on the current thread; the session it holds is the lock owner
     * LockLogic sees.
     */
    private static UserSession session() {
        return PlatformRequestContext.getRequestContext().getUserSession();
    }

    /**
     * Looks up the registry entry by Widget's class name on every call; nothing is cached.
     */
    private static LongKey objectType() throws Exception {
        ObjectRegistryDTO query = new ObjectRegistryDTO();
        query.setObjectName(Widget.class.getName());
        return new LongKey(MetadataUtils.findObjectRegistryDTO(query).getObjectRegistryId());
    }

    /**
     * A null result means the object has no lock; both callers check for it.
     */
    private static ObjectLocksDTO lockOf(Key<?> key) throws Exception {
        return LockLogic.getLockForObject(session(), objectType(), ((LongKey) key).getKeyValue());
    }

    @Override
    public boolean tryLockByKey(Key<?> key, String lockOwnerISN) throws PlatformException {
        try {
            // lockOwnerISN is not passed on; LockLogic takes the owner from the session.
            LockLogic.lockObject(session(), objectType(), ((LongKey) key).getKeyValue());
            return true;
        } catch (LockException held) {
            return false;
        } catch (PlatformException e) {
            throw e;
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    @Override
    public boolean releaseLockByKey(Key<?> key, String lockOwnerISN) throws PlatformException {
        try {
            ObjectLocksDTO lock = lockOf(key);
            if (lock == null) {
                return false;
            }
            // Without an owner the lock is broken whoever holds it; otherwise it is unlocked
            // normally. Both calls take the lock row's own key, not the widget key.
            if (lockOwnerISN == null) {
                LockLogic.breakLock(session(), (LongKey) lock.getKey());
            } else {
                LockLogic.unlockObject(session(), (LongKey) lock.getKey());
            }
            return true;
        } catch (PlatformException e) {
            throw e;
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    @Override
    public LockDetails getLockDetailsByKey(Key<?> key) throws PlatformException {
        try {
            ObjectLocksDTO lock = lockOf(key);
            if (lock == null) {
                return null;
            }
            // Converts the lock's timestamp to a Calendar and reports the client id as the holder.
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(lock.getTimeStamp().getTime());
            return new LockDetails((LongKey) key, time, lock.getClientId());
        } catch (PlatformException e) {
            throw e;
        } catch (Exception e) {
            throw new PlatformException(e);
        }
    }

    @Override
    public Class<Widget> getDTOClass() {
        return Widget.class;
    }

    @Override
    public Widget getDTOInstance() {
        return new Widget();
    }

    @Override
    public Key insert(Widget dto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Widget get(Key key, FetchSpec spec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Widget> query(Widget dto, FetchSpec spec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void update(Key key, Widget dto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void delete(Key key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void delete(Key key, String fieldName) {
        throw new UnsupportedOperationException();
    }
}
