// Part of the stand-in for the converter's runtime library: ADODB.Recordset (its members, with
// plain bodies). The default item rs("col") / rs(0) is getItem, a Field.
package jasp.adodb;

import jasp.vbs.variant;

public class Recordset {
    public Field getItem(Object index) { return null; }
    public void setItem(Object index, variant value) {}
    public Fields getFields() { return null; }
    public Field getFields(Object index) { return null; }
    public Properties getProperties() { return null; }
    public Property getProperties(Object index) { return null; }

    /**
     * getEOF and getBOF give false whatever MoveNext or MoveLast did, while in ADO EOF turns true
     * once the cursor moves past the last record, which is what ends a Do While Not rs.EOF loop.
     */
    public boolean getEOF() { return false; }
    public boolean getBOF() { return false; }
    public int getRecordCount() { return 0; }
    public int getAbsolutePosition() { return 0; }
    public void setAbsolutePosition(int position) {}
    public int getAbsolutePage() { return 0; }
    public void setAbsolutePage(int page) {}
    public int getPageSize() { return 0; }
    public void setPageSize(int size) {}
    public int getPageCount() { return 0; }
    public int getCacheSize() { return 0; }
    public void setCacheSize(int size) {}
    public int getMaxRecords() { return 0; }
    public void setMaxRecords(int records) {}
    public int getCursorType() { return 0; }
    public void setCursorType(int type) {}
    public int getCursorLocation() { return 0; }
    public void setCursorLocation(int location) {}
    public int getLockType() { return 0; }
    public void setLockType(int type) {}
    public Connection getActiveConnection() { return null; }
    public void setActiveConnection(Object connection) {}
    public String getSource() { return ""; }
    public void setSource(Object source) {}
    public variant getFilter() { return null; }
    public void setFilter(variant filter) {}
    public String getSort() { return ""; }
    public void setSort(String sort) {}
    public variant getBookmark() { return null; }
    public void setBookmark(variant bookmark) {}
    /**
     * getState gives 0 after Open as well, where ADO reports 1 (adStateOpen) for an open
     * recordset.
     */
    public int getState() { return 0; }

    public void Open() {}
    public void Open(Object source) {}
    public void Open(Object source, Object activeConnection) {}
    public void Open(Object source, Object activeConnection, int cursorType) {}
    public void Open(Object source, Object activeConnection, int cursorType, int lockType) {}
    public void Open(Object source, Object activeConnection, int cursorType, int lockType, int options) {}
    public void Close() {}
    public void MoveNext() {}
    public void MovePrevious() {}
    public void MoveFirst() {}
    public void MoveLast() {}
    public void Move(int records) {}
    public void Move(int records, variant start) {}
    public void AddNew() {}
    public void AddNew(variant fields, variant values) {}
    public void Update() {}
    public void Update(variant fields, variant values) {}
    public void Delete() {}
    public void Delete(int affectRecords) {}
    public void CancelUpdate() {}
    public void Requery() {}
    public void Find(String criteria) {}
    public variant GetRows() { return null; }
    public variant GetRows(int rows) { return null; }
    public String GetString() { return ""; }
    public String GetString(int format, int rows) { return ""; }
    public String GetString(int format, int rows, String columnDelimiter) { return ""; }
    public String GetString(int format, int rows, String columnDelimiter, String rowDelimiter) { return ""; }
    public String GetString(int format, int rows, String columnDelimiter, String rowDelimiter, String nullExpr) { return ""; }
    public boolean Supports(int options) { return false; }
    public Recordset NextRecordset() { return null; }
}
