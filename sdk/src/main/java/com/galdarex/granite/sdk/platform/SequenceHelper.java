/*
 * Keeps binding rows in an order stored as a chain: each row's after value holds the key value of
 * the row before it, and the first row's after is null. The constructor defers ordering, so
 * enforceSequencing turns the stored chain into a list only on the first read. That same mutable
 * list is then edited in place by the add, delete and place methods. Each edit relinks the touched
 * positions through modify, which records changed rows in modified, while addRow records new rows
 * in added; both maps are keyed by type and id. flush then writes inserts, in list order, before
 * updates.
 */
package com.galdarex.granite.sdk.platform;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <h1>SequenceHelper</h1>
 * Helper class to help setup sequence of elements in a table. 
 *
 */
public class SequenceHelper {
    /**
     * Memoized, so every call to rows() returns the one list built by enforceSequencing, and edits
     * to it persist; an invalid stored chain therefore surfaces as IllegalStateException on the
     * first read, not in the constructor.
     */
    private final Supplier<List<AbstractBindingDTO>> sortedRows;
    
    /**
     * Pending inserts and updates keyed by ref(); deleting a row drops it from both, and inserting
     * a row drops it from modified, so each row is written at most once per flush.
     */
    private final Map<String, AbstractBindingDTO> added;
    private final Map<String, AbstractBindingDTO> modified;    
    
    public SequenceHelper(final Collection<AbstractBindingDTO> bindings) {
        sortedRows = Suppliers.memoize(new Supplier<List<AbstractBindingDTO>>() {
            
            @Override
            public List<AbstractBindingDTO> get() {
                return enforceSequencing(bindings);
            }
            
        });
        
        added = new HashMap<String, AbstractBindingDTO>();
        modified = new HashMap<String, AbstractBindingDTO>();
    }
    
    /***
     * 
     * @return sorted rows
     */
    public List<AbstractBindingDTO> sortedRows() {
        // Read-only view over the live list, so later edits made through this helper show through
        // it.
        return Collections.unmodifiableList( rows() );
    }
    
    /***
     * 
     * @return rows
     */
    private List<AbstractBindingDTO> rows() {
        return sortedRows.get();
    }
    
    /***
     * 
     * @return reference for the dto
     */
    private String ref(AbstractBindingDTO dto) {
        // Identity used by added and modified, e.g. type 5 and id 42 give "5:42".
        return dto.getTargetObjectType() + ":" + dto.getTargetObjectId();
    }
    
    /***
     * 
     * @return index of dto, or -1 if not found
     */
    private int find(Long targetTypeId, Long targetId) {
        // Linear scan comparing type and id with null-tolerant equality; the first match wins.
        int idx = -1;
        for (AbstractBindingDTO dto : rows()) {
            idx++;
            if (Objects.equals(dto.getTargetObjectType(), targetTypeId) && Objects.equals(dto.getTargetObjectId(), targetId)) {
                return idx;
            }
        }
        return -1;
    }
    
    /***
     * delete a row
     */
    public void deleteRow(AbstractBindingDTO assoc) {
        // After removal the former successor sits at idx, so relink(idx) points it at the removed
        // row's predecessor, or makes it first when idx is 0.
        int idx = find(assoc.getTargetObjectType(), assoc.getTargetObjectId());
        if (idx != -1) {
            rows().remove(idx);
            relink(idx);
            added.remove(ref(assoc));
            modified.remove(ref(assoc));
        }        
    }
    
    /***
     * delete multiple rows
     */
    public void deleteRows(Collection<AbstractBindingDTO> list) {
        Objects.requireNonNull(list);
        
        for (AbstractBindingDTO dto : list) {
            deleteRow(dto);
        }
    }
    
    /***
     * add a row 
     */
    public void addRow(AbstractBindingDTO assoc) {
        // A second row with the same type and id replaces the earlier entry here, though both stay
        // in the list.
        added.put(ref(assoc), assoc);
        // The new row goes on the end, so only its own position needs relinking; no row follows
        // it.
        int idx = getLastIdx() + 1;
        rows().add(idx, assoc);
        relink(idx);
    }
    
    /***
     * 
     * @return index of last row.
     */
    private int getLastIdx() {
        return rows().size() - 1;
    }

    /***
     * move the target row to the first position
     */
    public void placeFirst(Long targetTypeId, Long targetId) {
        Objects.requireNonNull(targetTypeId);
        Objects.requireNonNull(targetId);        
        // The 0, 0 pair is the sentinel that placeAfter reads as "put first".
        placeAfter(targetTypeId, targetId, 0L, 0L);
    }
    
    /**
     * Updates "after" property if it doesn't equal to the new value and marks the element as modified
     * 
     * @return true if updated
     */
    private boolean modify(AbstractBindingDTO dto, Key<?> after) {
        // A non-null after is expected to be a LongKey; its value becomes the stored after, and
        // null marks the first row.
        Long keyValue = after == null ? null : ((LongKey) after).getKeyValue();
        // Only a real change marks the row modified, so relinking an unchanged position adds no
        // update.
        boolean dirty = !Objects.equals(dto.getAfter(), keyValue);
        if (dirty) {
            dto.setAfter(keyValue);
            
            modified.put(ref(dto), dto);
        }
        return dirty;
    }
    
    /**
     * Relinks element at the specified index to its previous element.
     * Warning: does not relink the next element.
     */
    private void relink(int idx) {
        // Out-of-range indexes are ignored, which lets callers relink idx + 1 past the end without
        // checking.
        if (idx >= 0 && idx < rows().size()) {
            AbstractBindingDTO dto = rows().get(idx);
            if (idx == 0) {
                modify(dto, null);
            } else {
                AbstractBindingDTO prev = rows().get(idx - 1);
                modify(dto, prev.getKey());
            }
        }
    }
    
    /***
     * Place after 
     */
    public void placeAfter(Long targetTypeId, Long targetId, Long afterTypeId, Long afterId) {
        Objects.requireNonNull(targetTypeId);
        Objects.requireNonNull(targetId);
        
        Objects.requireNonNull(afterTypeId);
        Objects.requireNonNull(afterId);
        
        // If the target is not in the list, the call does nothing.
        int idx = find(targetTypeId, targetId);
        if (idx != -1) {
            AbstractBindingDTO dto = rows().remove(idx);
            // Closes the gap: the row now at idx follows the removed row's predecessor.
            relink(idx);
            
            // a zero type and id place the item first
            if (afterTypeId==0 && afterId==0) {
                rows().add(0, dto);
                relink(0);
                // The old first row moved to index 1 and must now follow dto.
                relink(1);
            }
            else {
                int afterIdx = find(afterTypeId, afterId);
                if (afterIdx != -1) {
                    // E.g. rows [A,B,C,D] and placeAfter(D, A): D leaves index 3 and relink(3)
                    // does nothing; A is at 0, so D goes to 1, giving [A,D,B,C]; D.after becomes
                    // A's key and B.after becomes D's key.
                    int newIdx = afterIdx + 1;
                    rows().add(newIdx, dto);
                    relink(newIdx);
                    relink(newIdx + 1);
                }
                else {
                    // An unknown anchor puts the row back where it was, and relinking restores its
                    // own link and its successor's.
                    rows().add(idx, dto);
                    relink(idx);
                    relink(idx + 1);
                }
            }
        }
    }
    
    /***
     * Place before 
     */
    public void placeBefore(Long targetTypeId, Long targetId, Long beforeTypeId, Long beforeId) {
        Objects.requireNonNull(targetTypeId);
        Objects.requireNonNull(targetId);
        
        Objects.requireNonNull(beforeTypeId);
        Objects.requireNonNull(beforeId);
        
        int idx = find(targetTypeId, targetId);
        if (idx != -1) {
            AbstractBindingDTO dto = rows().remove(idx);
            relink(idx);

            // a Long.MAX_VALUE type and id place the item last
            if (beforeTypeId==Long.MAX_VALUE && beforeId==Long.MAX_VALUE) {
                // The size before adding equals the new row's index, and no successor exists to
                // relink.
                int last = rows().size();
                rows().add(dto);
                relink(last);
            }
            else {
                int beforeIdx = find(beforeTypeId, beforeId);
                if (beforeIdx != -1) {
                    // Inserting at the anchor's index pushes the anchor to beforeIdx + 1, which
                    // must then follow dto.
                    rows().add(beforeIdx, dto);
                    relink(beforeIdx);
                    relink(beforeIdx + 1);
                }
                else {
                    rows().add(idx, dto);
                    relink(idx);
                    relink(idx + 1);
                }
            }
        }
    }
    
    /***
     * move the target row to the last position
     */
    public void placeLast(Long targetTypeId, Long targetId) {
        // Long.MAX_VALUE for both values is the sentinel that placeBefore reads as "put last"; the
        // null checks happen there.
        placeBefore(targetTypeId, targetId, Long.MAX_VALUE, Long.MAX_VALUE);
    }    
    
    /***
     *  Relocate the elements
     */
    public void processMoved(Map<String, Object> adapterParams, ManagedList<ManagedObject> targets) throws Exception {
        // Only a ManagedElementList carries placements; any other list leaves the order unchanged.
        if (targets instanceof ManagedElementList) {
            ManagedElementList<ManagedObject> elemList = (ManagedElementList<ManagedObject>) targets;
            
            ManagedElementList.ManagedElement<ManagedObject> prevElem = null;
            for (ManagedElementList.ManagedElement<ManagedObject> elem : elemList.getElements()) {
                
                // process elements placed after their predecessor
                if (elem.getPlacement() == ManagedElementList.ManagedElement.Placement.AFTER) {
                    ManagedObject target = elem.getValue();
                    Long targetId = target.getKey().getKeyValue();
                    Long targetTypeId = PlatformDtoHelper.getObjectTypeForDtoClass(adapterParams, target.getClass());
                    
                    if (prevElem == null) {
                        placeFirst(targetTypeId, targetId);
                    }
                    else {
                        ManagedObject after = prevElem.getValue();
                        Long afterId = after.getKey().getKeyValue();
                        Long afterTypeId = PlatformDtoHelper.getObjectTypeForDtoClass(adapterParams, after.getClass());
                        
                        placeAfter(targetTypeId, targetId, afterTypeId, afterId);
                    }
                }
                // A BEFORE element is handled one step late, once its successor is known, and is
                // placed in front of that successor.
                if ( (prevElem != null) && (prevElem.getPlacement() == ManagedElementList.ManagedElement.Placement.BEFORE) ) {
                    ManagedObject before = elem.getValue();
                    Long beforeId = before.getKey().getKeyValue();
                    Long beforeTypeId = PlatformDtoHelper.getObjectTypeForDtoClass(adapterParams, before.getClass());
                    
                    ManagedObject target = prevElem.getValue();
                    Long targetId = target.getKey().getKeyValue();
                    Long targetTypeId = PlatformDtoHelper.getObjectTypeForDtoClass(adapterParams, target.getClass());

                    placeBefore(targetTypeId, targetId, beforeTypeId, beforeId);
                }
                prevElem = elem;
            }
            // A BEFORE element that ends the list has no successor, so it goes last.
            if ( (prevElem != null) && (prevElem.getPlacement() == ManagedElementList.ManagedElement.Placement.BEFORE) ) {
                ManagedObject target = prevElem.getValue();
                Long targetId = target.getKey().getKeyValue();
                Long targetTypeId = PlatformDtoHelper.getObjectTypeForDtoClass(adapterParams, target.getClass());

                placeLast(targetTypeId, targetId);
            }
        }
    }
    
    /**
     * Flushes all added and all modified elements
     * @return true if any added elements were flushed
     * @throws Exception if any error occurs
     */
    public boolean flush(DsReference dsReference) throws Exception {
        // Inserts run first because inserting relinks the next row, which can add that row to
        // modified for the update pass.
        boolean added = flushAdded(dsReference);
        flushModified(dsReference);
        return added;
    }
    
    /***
     * Flushes all added objects
     * @return true if any added objects were pending
     */
    public boolean flushAdded(DsReference dsReference) throws Exception {
        // Returns before checking dsReference, so a null reference is accepted when nothing is
        // pending.
        if (added.isEmpty()) {
            return false;
        }
        
        Objects.requireNonNull(dsReference);
        
        int i = 0;
        // Walking in list order means that when neighbouring rows are both new, the earlier one is
        // inserted first.
        for (final AbstractBindingDTO dto : rows()) {
            final String ref = ref(dto);    
            if (added.containsKey(ref)) {
                String daoClassName = dto.getDaoClassName();
                // Rows without a DAO class name are skipped and stay in added.
                if (daoClassName != null) {
                    DAO dao = DAOSingletonFactory.getDAO(daoClassName);
                    dao.insert(dsReference, dto);
                    modified.remove(ref);// inserted rows need no separate update
                    added.remove(ref);
                    
                    // Re-reads this row's key into the next row's after value. It sets a field
                    // only and does not change the list's structure, so the loop can continue.
                    relink(i + 1);
                }
            }
            i++;
        }
        
        // Checked only when assertions are enabled.
        assert added.isEmpty();
        return true;
    }    
    
    /***
     * flush all modified association records
     */
    public boolean flushModified(DsReference dsReference) throws Exception {
        if (modified.isEmpty()) {
            return false;
        }
        
        Objects.requireNonNull(dsReference);
        
        // Each pending row is updated by its own key; rows without a DAO class name are skipped
        // but still cleared below.
        for (final AbstractBindingDTO dto : modified.values()) {
            String daoClassName = dto.getDaoClassName();
            if (daoClassName != null) {
                DAO dao = DAOSingletonFactory.getDAO(daoClassName);
                dao.update(dsReference, dto.getKey(), dto);
            }
        }
        modified.clear();
        return true;    
    }
        
    /***
     * determine if the metadata has sequence enabled or not
     * @param metadata - AssociationMetadata
     * @return bool
     */
    public static boolean supportsSequence(AssociationMetadata metadata) {
        // Needs a binding whose flag is Boolean.TRUE; a null binding or a null flag gives false.
        AssociationBinding associationBinding = metadata.getAssociationBinding();
        if (associationBinding == null) {
            return false;
        }
        return Boolean.TRUE.equals( associationBinding.getSupportsSequence() );
    }
    
    /***
     * Method enforces correct sequencing.
     * @param rows - list of objects
     * @return list
     */
    public static List<AbstractBindingDTO> enforceSequencing(final Iterable<AbstractBindingDTO> rows) {
        final List<AbstractBindingDTO> list = new ArrayList<AbstractBindingDTO>();
        
        // Maps each predecessor key value to its single follower; a second row that claims the
        // same predecessor is rejected.
        final Map<Long, AbstractBindingDTO> map = new HashMap<Long, AbstractBindingDTO>();
        // A null input yields an empty list.
        if (rows != null) {
            for (AbstractBindingDTO dto : rows) {
                if (dto.getAfter() == null) {
                    if (!list.isEmpty()) {
                        throw new IllegalStateException("Invalid sequence. Too many first elements");
                    }
                    list.add(dto);
                }
                else {
                    AbstractBindingDTO duplicate = map.put(dto.getAfter(), dto);
                    if (duplicate != null) {
                        throw new IllegalStateException("Invalid sequence. Found duplicate elements in the same position dto1=" + duplicate + " and dto2=" + dto);
                    }
                }
            }
        }
        // Having no first row is valid only when there are no rows at all.
        if (list.isEmpty()) {
            if (!map.isEmpty()) {
                throw new IllegalStateException("Invalid sequence. First element not found");
            }            
        }
        else {
            // E.g. A(key 1, after null), B(after 3) and C(key 3, after 1) give list [A] and map
            // {3=B, 1=C}; the walk takes C through key 1, then B through key 3, returning [A,C,B].
            AbstractBindingDTO next = list.get(0);
            // The walk stops once every follower is placed; a broken link, such as a cycle or a
            // row that points at an absent key, leaves rows unplaced and fails.
            while (!map.isEmpty()) {
                // The cast assumes LongKey keys, matching how after values are stored.
                Long key = ((LongKey) next.getKey()).getKeyValue();
                next = map.remove(key);
                if (next == null) {
                    throw new IllegalStateException("Invalid sequence. Next element not found after " + list.get(list.size() - 1));
                }
                list.add(next);
            }
        }   
        return list;
    }

}
