/*
 * Checks names and saves rows of a type labelled by R.string.BPartnerType through FieldBase,
 * showing a localized message after each attempted write. insert runs validateName and update runs
 * isNameAvailable, and each write happens only when its check's query returns no row. A failed
 * check shows ud_BPartnerTypeNameMsg and returns false. Finder methods pass a condition from an
 * inherited SQL getter to query and return getCursor().
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.autoprint.R;

public class PartnerType extends FieldBase{

    public PartnerType(Context context) {
        super(context);
    }


    @Override
    protected boolean allowDelete() {
        return true;
    }

    @Override
    protected boolean shouldReload() {
        return true;
    }

    @Override
    protected boolean isNameAvailable() {
        boolean valid = true;
        // getField(getId()) reads this record's own key value, so updating a row under its current
        // name passes. A null name always passes.
        if (existsByNameAndId(getName(), getField(getId()))) {
            valid =false;
            showMessage(context.getString(R.string.ud_BPartnerTypeNameMsg));
        }
        return valid;
    }

    @Override
    protected boolean validateName() {
        boolean valid =true;
        // existsByName runs filterById with the name as its only argument, so getFilterSql's
        // condition decides what counts as taken.
        if(existsByName(getName())){
            valid =false;
            showMessage(context.getString(R.string.ud_BPartnerTypeNameMsg));
        }
        return valid;
    }

    public Cursor findByCode(String _id){
        String sql = getFindSql();
        String[] args={_id+""};
        query(sql, args);
        return getCursor();
    }

    public Cursor findByName(String sName) {
        filterByName(sName);
        return getCursor();
    }

    public boolean filterByName(String sName) {
        String sFilterSql = getSelection() ;
        // The name is wrapped in % for getSelection's condition. The method returns true whatever
        // the query finds.
        String[] args = { "%" + sName + "%" };
        query(sFilterSql, args);
        return true;
    }

    public boolean filterById(String _id) {
        String sFilterSql =getFilterSql();
        String[] args = { _id };
        query(sFilterSql, args);
        return true;
    }

    public boolean existsByName(String name) {
        boolean valid = false;
        if (name == null) {
            return valid;
        }
        filterById(name);
        Cursor managedCursor = getCursor();
        valid = managedCursor.moveToFirst();
        managedCursor.close();
        return valid;
    }

    public boolean existsByNameAndId(String name, String _id) {
        boolean valid = false;
        if (name == null) {
            return valid;
        }

        String sExistsSql = getExistsSql();
        // Bound in this order to the condition from getExistsSql.
        String[] args = { name,_id };
        query(sExistsSql, args);
        Cursor managedCursor = getCursor();
        valid = managedCursor.moveToFirst();
        managedCursor.close();
        return valid;
    }

    public boolean removeById(String _id) {
        String sRemoveSql = getRemoveSql();
        String[] args = { _id };
        // Returns true whatever execute reports.
        execute(sRemoveSql, args);
        return true;

    }

    @Override
    public boolean update() {
        boolean success= false;
        if(isNameAvailable()){
            success =  super.update() ;
            showMessage(success ? context.getString(R.string.BPartnerType) +" "+ getName() +" "+ context.getString(R.string.ud_updateMsg2) :context.getString(R.string.BPartnerType) +" "+ getName() +" "+ context.getString(R.string.ud_updateMsg3) );
        }
        shouldReload();
        return success;
    }

    @Override
    public boolean insert() {
        boolean success= false;
        if(validateName()){
            // Uses insertRow rather than insert. The create message does not depend on its result.
            success =  super.insertRow() ;
            showMessage( context.getString(R.string.BPartnerType) +" "+ getName() +" "+ context.getString(R.string.ud_createMsg2) );
        }
        shouldReload();
        return success;
    }

    @Override
    public boolean showSaveResult() {
        // On success the message joins the BPartnerType label, the name and ud_deleteMsg2 with no
        // spaces between them. On failure it uses ud_updateMsg3.
        boolean success= super.showSaveResult() ;
        showMessage(success ? context.getString(R.string.BPartnerType) + getName() + context.getString(R.string.ud_deleteMsg2) : context.getString(R.string.BPartnerType) +" "+ getName() +" "+ context.getString(R.string.ud_updateMsg3) );
        return success;
    }
}
