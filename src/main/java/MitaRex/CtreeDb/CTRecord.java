package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;
import MitaRex.CtreeDb.Types.FTS_ERROR_DETAIL;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a CTree record
 */
public class CTRecord extends CTBase {

    /**
     * The table this record was allocated for. Both constructors assign it before returning, and a
     * duplicate shares the same table object as its source.
     */
    private CTTable parent = null;

    /**
     * Create a new CTRecord
     *
     * @param Table The CTTable for the record
     * @throws CTException
     */
    public CTRecord(CTTable Table) throws CTException {
        // A table without a native handle is rejected before allocation, so no native record
        // exists for it.
        if (Table.handle == null) {
            throw new CTException(CTDBRET.NOTTABLE.getErrno(), "Invalid table handle");
        }
        this.handle = ctdb.AllocRecord(Table.handle);
        if (this.handle == null) {
            throw new CTException(CTDBRET.NOMEMORY.getErrno(), "Can't allocate record handle");
        }
        // parent is assigned only after the native record was allocated. If the constructor
        // throws, no object is returned.
        parent = Table;
    }

    /**
     * Duplicates a CTRecord
     *
     * @param Source The CTRecord to duplicate
     * @throws CTException
     */
    public CTRecord(CTRecord Source) throws CTException {
        if (Source.handle == null) {
            throw new CTException(CTDBRET.NOTRECORD.getErrno(), "Invalid record handle");
        }
        // Only the native record is duplicated. The Java-side parent is taken over from the source
        // below.
        this.handle = ctdb.DuplicateRecord(Source.handle);
        if (handle == null) {
            throw new CTException(CTDBRET.NOMEMORY.getErrno(), "Can't duplicate record handle");
        }
        // The copy and the original refer to the same CTTable object.
        parent = Source.parent;
    }

    /**
     * Returns the table this record belongs to
     *
     * @return The parent table
     */
    public CTTable getParent() {
        return parent;
    }

    /**
     * Frees the native record handle.
     */
    @Override
    public void finalize() {
        // finalize is public and can run more than once, explicitly or from the garbage collector.
        // Clearing handle after FreeRecord stops a second call from freeing the same native handle
        // again. After this, every other method passes a null handle to the native layer.
        if (this.handle != null) {
            ctdb.FreeRecord(handle);
            handle = null;
        }
    }

    /**
     * Move to the first record in the table
     *
     * @return true if successful, false if no records exist
     * @throws CTException
     */
    public boolean First() throws CTException {
        int eRet = ctdb.FirstRecord(this.handle);
        boolean Retval = false;

        // There are three outcomes: OK returns true, 101 returns false, and every other code
        // throws. 101 is the only non-OK code that is not thrown.
        if (eRet == CTDBRET.OK.getErrno()) {
            Retval = true;
        } else if (eRet != 101) {
            throw new CTException(eRet, "Cant move to first record in table");
        }
        return Retval;
    }

    /**
     * Move to the last record in the table
     *
     * @return true if successful, false if no records exist
     * @throws CTException
     */
    public boolean Last() throws CTException {
        int eRet = ctdb.LastRecord(this.handle);
        boolean Retval = false;

        // As in First, 101 yields false and any other non-OK code throws.
        if (eRet == CTDBRET.OK.getErrno()) {
            Retval = true;
        } else if (eRet != 101) {
            throw new CTException(eRet, "Cant move to last record in table");
        }
        return Retval;
    }

    /**
     * Move to the next record
     *
     * @return true if there are more records, false otherwise
     * @throws CTException
     */
    public boolean Next() throws CTException {
        boolean Retval = false;
        int eRet = ctdb.NextRecord(this.handle);
        // As in First, 101 yields false and any other non-OK code throws.
        if (eRet == CTDBRET.OK.getErrno()) {
            Retval = true;
        } else if (eRet != 101) {
            throw new CTException(eRet, "Cant move to next record in table");
        }
        return Retval;
    }

    /**
     * Move to the previous record
     *
     * @return true if there are more records, false otherwise
     * @throws CTException
     */
    public boolean Prev() throws CTException {
        boolean Retval = false;
        int eRet = ctdb.PrevRecord(this.handle);
        // As in First, 101 yields false and any other non-OK code throws.
        if (eRet == CTDBRET.OK.getErrno()) {
            Retval = true;
        } else if (eRet != 101) {
            throw new CTException(eRet, "Cant move to prev record in table");
        }
        return Retval;
    }

    /**
     * Searches for a record using the current record buffer and the default index
     *
     * @param FindMode The find mode
     * @return true if a record is found, false otherwise
     * @throws CTException
     */
    public boolean Find(int FindMode) throws CTException {
        boolean Retval = false;
        int eRet = ctdb.FindRecord(this.handle, FindMode);
        // 101 yields false.
        if (eRet == CTDBRET.OK.getErrno()) {
            Retval = true;
        } else if (eRet != 101) {
            throw new CTException(eRet, "Error finding record");
        }
        return Retval;
    }

    /**
     * Clears the record buffer in preparation for a new record
     *
     * @throws CTException
     */
    public void Clear() throws CTException {
        int eRet = ctdb.ClearRecord(this.handle);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't clear record");
        }
    }

    /**
     * Reads the current record retrieved by First, Last, Next, Prev, Find..
     *
     * @throws CTException
     */
    public void Read() throws CTException {
        int eRet = ctdb.ReadRecord(this.handle);
        // Any nonzero code throws, and there is no not-found case. Call this only after a
        // navigation or find method has positioned the record.
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't read record");
        }
    }

    /**
     * Writes a record
     *
     * @throws CTException
     */
    public void Write() throws CTException {
        int eRet = ctdb.WriteRecord(this.handle);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't write record");
        }

    }

    /**
     * Deletes the current record
     *
     * @throws CTException
     */
    public void Delete() throws CTException {
        int eRet = ctdb.DeleteRecord(this.handle);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't delete record");
        }
    }

    /**
     * Checks if the record buffer is marked as new
     *
     * @return true is the record is new, false otherwise
     */
    public boolean IsNew() {
        return ctdb.IsNewRecord(this.handle);
    }

    /**
     * Checks if the record buffer was edited since last read
     *
     * @return true if the record was edited, false otherwise
     */
    public boolean IsEdited() {
        return ctdb.IsEditedRecord(this.handle);
    }

    /**
     * Marks / unmarks the record as new
     *
     * @param flag true to mark as new, false to unmark
     * @throws CTException
     */
    public void SetNew(boolean flag) throws CTException {
        int eRet = ctdb.SetNewRecord(this.handle, flag);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set the new record flag");
        }
    }

    /**
     * Marks / unmarks the record as edited
     *
     * @param flag true to mark as edited, false to unmark
     * @throws CTException
     */
    public void SetEdited(boolean flag) throws CTException {
        int eRet = ctdb.SetEditedRecord(this.handle, flag);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set the changed record flag");
        }
    }

    /**
     * Retrieves the current default index of the record
     *
     * @return The index number
     */
    public int GetDefaultIndex() {
        return (ctdb.GetDefaultIndex(this.handle));
    }

    /**
     * Retrieves the current default index name of the record
     *
     * @return The index name
     */
    public String GetDefaultIndexName() {
        return (ctdb.GetDefaultIndexName(this.handle));
    }

    /**
     * Sets the default index of the record
     *
     * @param indexno The index to set
     * @throws CTException
     */
    public void SetDefaultIndex(int indexno) throws CTException {
        int eRet = ctdb.SetDefaultIndex(this.handle, indexno);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set the default index");
        }
    }

    /**
     * Sets the default index of the record
     *
     * @param name The index name to set
     * @throws CTException
     */
    public void SetDefaultIndex(String name) throws CTException {
        int eRet = ctdb.SetDefaultIndexByName(this.handle, name);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set the default index name");
        }
    }

    /**
     * Returns the length of the record buffer
     *
     * @return Record buffer length
     */
    public int GetRecordLength() {
        return ctdb.GetRecordLength(this.handle);
    }

    /**
     * Returns the size of the record buffer
     *
     * @return Record buffer size
     */
    public int GetRecordSize() {
        return ctdb.GetRecordSize(this.handle);
    }

    /**
     * Returns the position of the current record.
     *
     * @return Record position
     * @throws CTException
     */
    public long GetRecordPos() throws CTException {
        // The returned position cannot carry a failure, so the outcome is taken from GetError
        // right after the call and before any other native call on this handle.
        long Retval = ctdb.GetRecordPos(this.handle);
        int eRet = ctdb.GetError(this.handle);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't retrieve current record offset");
        }
        return Retval;
    }

    long GetRecordPosAtPercentile(int Percent) throws CTException {
        long Retval;
        Retval = ctdb.GetRecordPosAtPercentile(this.handle, Percent);
        if (Retval == 0) {
            throw new CTException(ctdb.GetError(this.handle), "Can't retrieve record offset");
        }
        return Retval;
    }

    /**
     * Seek to a record by offset
     *
     * @param offset The record offset
     * @throws CTException
     */
    public void SeekRecord(long offset) throws CTException {
        int eRet = ctdb.SeekRecord(this.handle, offset);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't seek to record offset");
        }
    }

    /**
     * Checks if the data in the target record field is null
     *
     * @param FieldName The field to check
     * @return true if it's null, false otherwise
     * @throws CTException
     */
    public boolean IsNullField(String FieldName) throws CTException {
        // The name is resolved first. An unknown name throws NOSUCHFIELD, and the number-based
        // overload never runs.
        return IsNullField(GetFieldByName(FieldName));
    }

    /**
     * Checks if the data in the target record field is null
     *
     * @param FieldNumber The field to check
     * @return true if it's null, false otherwise
     */
    public boolean IsNullField(int FieldNumber) {
        return ctdb.IsNullField(this.handle, FieldNumber);
    }

    /**
     * Returns the name of the record field
     *
     * @param FieldNumber The field to get the name of
     * @return field name
     * @throws CTException
     */
    public String GetFieldName(int FieldNumber) throws CTException {
        // The name comes from the parent table's field definitions, not from the record handle.
        // parent is always set by both constructors.
        return parent.GetField(FieldNumber).getName();
    }

    /**
     * Returns the type of the record field
     *
     * @param FieldName The field to get the type of
     * @return type of the field
     * @throws CTException
     */
    public int GetFieldType(String FieldName) throws CTException {
        return GetFieldType(GetFieldByName(FieldName));
    }

    /**
     * Returns the type of the record field
     *
     * @param FieldNumber The field to get the type of
     * @return type of the field
     * @throws CTException
     */
    public int GetFieldType(int FieldNumber) throws CTException {
        // The type is read from the parent table, like GetFieldName, not from the record buffer.
        return parent.GetField(FieldNumber).getType();
    }

    /**
     * Returns the value of the record field as a string
     *
     * @param FieldName The field to get the value of
     * @return the record field as a string
     * @throws CTException
     */
    public String GetFieldAsString(String FieldName) throws CTException {
        return GetFieldAsString(GetFieldByName(FieldName));
    }

    /**
     * Returns the value of the record field as a string
     *
     * @param FieldNumber The field to get the value of
     * @return the record field as a string
     * @throws CTException
     */
    public String GetFieldAsString(int FieldNumber) throws CTException {
        return ctdb.GetFieldAsString(this.handle, FieldNumber);
    }

    /**
     * Returns the value of the record field as a JSON string
     *
     * @param FieldName The field to get the value of
     * @return the record field as a JSON string
     * @throws CTException
     */
    public String GetFieldAsJSON(String FieldName) throws CTException {
        return GetFieldAsJSON(GetFieldByName(FieldName));
    }

    /**
     * Returns the value of the record field as a JSON string
     *
     * @param FieldNumber The field to get the value of
     * @return the record field as a JSON string
     * @throws CTException
     */
    public String GetFieldAsJSON(int FieldNumber) throws CTException {
        return ctdb.GetFieldAsJSON(this.handle, FieldNumber);
    }

    /**
     * Sets the value of the record field as a boolean
     *
     * @param FieldName The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsBoolean(String FieldName, Boolean Value) throws CTException {
        SetFieldAsBoolean(GetFieldByName(FieldName), Value);
    }

    /**
     * Sets the value of the record field as a boolean
     *
     * @param FieldNumber The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsBoolean(int FieldNumber, Boolean Value) throws CTException {
        int eRet = ctdb.SetFieldAsBoolean(this.handle, FieldNumber, Value);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set field data");
        }
    }

    /**
     * Sets the value of the record field as a long integer
     *
     * @param FieldName The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsLong(String FieldName, Long Value) throws CTException {
        SetFieldAsLong(GetFieldByName(FieldName), Value);
    }

    /**
     * Sets the value of the record field as a long integer
     *
     * @param FieldNumber The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsLong(int FieldNumber, Long Value) throws CTException {
        int eRet = ctdb.SetFieldAsLong(this.handle, FieldNumber, Value);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set field");
        }
    }

    /**
     * Sets the value of the record field as a big decimal
     *
     * @param FieldName The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsBigDecimal(String FieldName, BigDecimal Value) throws CTException {
        SetFieldAsBigDecimal(GetFieldByName(FieldName), Value);
    }

    /**
     * Sets the value of the record field as a big decimal
     *
     * @param FieldNumber The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsBigDecimal(int FieldNumber, BigDecimal Value) throws CTException {
        int eRet = ctdb.SetFieldAsBigDecimal(this.handle, FieldNumber, Value);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set number field");
        }
    }

    /**
     * Sets the value of the record field as a byte array
     *
     * @param FieldName The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsBytes(String FieldName, byte[] Value) throws CTException {
        SetFieldAsBytes(GetFieldByName(FieldName), Value);
    }

    /**
     * Sets the value of the record field as a byte array
     *
     * @param FieldNumber The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsBytes(int FieldNumber, byte[] Value) throws CTException {
        int eRet = ctdb.SetFieldAsBytes(this.handle, FieldNumber, Value);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set field");
        }
    }

    /**
     * Sets the value of the record field as a string
     *
     * @param FieldName The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsString(String FieldName, String Value) throws CTException {
        SetFieldAsString(GetFieldByName(FieldName), Value);
    }

    /**
     * Sets the value of the record field as a string
     *
     * @param FieldNumber The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsString(int FieldNumber, String Value) throws CTException {
        int eRet = ctdb.SetFieldAsString(this.handle, FieldNumber, Value);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set field data");
        }
    }

    /**
     * Sets the value of the record field from a JSON string
     *
     * @param FieldNumber The field to set the value of
     * @param Value A JSON string
     * @throws CTException
     */
    public void SetFieldAsJSON(int FieldNumber, String Value) throws CTException {
        int eRet = ctdb.SetFieldAsJSON(this.handle, FieldNumber, Value);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set field data as JSON");
        }
    }

    /**
     * Sets the value of the record field from a JSON string
     *
     * @param FieldName The field to set the value of
     * @param Value A JSON string
     * @throws CTException
     */
    public void SetFieldAsJSON(String FieldName, String Value) throws CTException {
        SetFieldAsJSON(GetFieldByName(FieldName), Value);
    }

    /**
     * Sets the value of the record field as integer
     *
     * @param FieldName The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsInt(String FieldName, Integer Value) throws CTException {
        SetFieldAsInt(GetFieldByName(FieldName), Value);
    }

    /**
     * Sets the value of the record field as integer
     *
     * @param FieldNumber The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsInt(int FieldNumber, Integer Value) throws CTException {
        int eRet = ctdb.SetFieldAsInt(this.handle, FieldNumber, Value);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set field data");
        }
    }

    /**
     * Sets the value of the record field as double
     *
     * @param FieldName The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsDouble(String FieldName, Double Value) throws CTException {
        SetFieldAsDouble(GetFieldByName(FieldName), Value);
    }

    /**
     * Sets the value of the record field as double
     *
     * @param FieldNumber The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsDouble(int FieldNumber, Double Value) throws CTException {
        int eRet = ctdb.SetFieldAsDouble(this.handle, FieldNumber, Value);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set field data");
        }
    }

    /**
     * Sets the value of the record field as float
     *
     * @param FieldName The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsFloat(String FieldName, Float Value) throws CTException {
        SetFieldAsFloat(GetFieldByName(FieldName), Value);
    }

    /**
     * Sets the value of the record field as float
     *
     * @param FieldNumber The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsFloat(int FieldNumber, Float Value) throws CTException {
        int eRet = ctdb.SetFieldAsFloat(this.handle, FieldNumber, Value);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set field data");
        }
    }

    /**
     * Sets the value of the record field as a Calendar
     *
     * @param FieldName The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsCalendar(String FieldName, Calendar Value) throws CTException {
        SetFieldAsCalendar(GetFieldByName(FieldName), Value);
    }

    /**
     * Sets the value of the record field as a Calendar
     *
     * @param FieldNumber The field to set the value of
     * @param Value
     * @throws CTException
     */
    public void SetFieldAsCalendar(int FieldNumber, Calendar Value) throws CTException {
        int eRet = ctdb.SetFieldAsCalendar(this.handle, FieldNumber, Value);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't set field data");
        }
    }

    /**
     * Returns the field number of a field by looking for its name
     *
     * @param FieldName Name of the field to get the number of
     * @return Field number
     * @throws CTException
     */
    public int GetFieldByName(String FieldName) throws CTException {
        int Retval = ctdb.GetFieldNumberByName(this.handle, FieldName);
        // Any result below 0 is reported as NOSUCHFIELD, and the native value is
        // dropped. Every name-based overload in this class goes through here, so an unknown name
        // throws before the field is read or written.
        if (Retval < 0) {
            throw new CTException(CTDBRET.NOSUCHFIELD.getErrno(), "No such field");
        }
        return Retval;
    }

    // Getters part
    /**
     * Returns the record field as a big decimal
     *
     * @param FieldName The field to get the value of
     * @return Record field as big decimal
     * @throws CTException
     */
    public BigDecimal GetFieldAsBigDecimal(String FieldName) throws CTException {
        return GetFieldAsBigDecimal(GetFieldByName(FieldName));
    }

    /**
     * Returns the record field as a big decimal
     *
     * @param FieldNumber The field to get the value of
     * @return Record field as big decimal
     * @throws CTException
     */
    public BigDecimal GetFieldAsBigDecimal(int FieldNumber) throws CTException {
        return ctdb.GetFieldAsBigDecimal(this.handle, FieldNumber);
    }

    /**
     * Returns the record field as Boolean
     *
     * @param FieldName The field to get the value of
     * @return Record field as Boolean
     * @throws CTException
     */
    public Boolean GetFieldAsBoolean(String FieldName) throws CTException {
        return GetFieldAsBoolean(GetFieldByName(FieldName));
    }

    /**
     * Returns the record field as Boolean
     *
     * @param FieldNumber The field to get the value of
     * @return Record field as Boolean
     * @throws CTException
     */
    public Boolean GetFieldAsBoolean(int FieldNumber) throws CTException {
        return ctdb.GetFieldAsBoolean(this.handle, FieldNumber);
    }

    /**
     * Returns the record field as array of bytes
     *
     * @param FieldName The field to get the value of
     * @return Record field as array of bytes
     * @throws CTException
     */
    public byte[] GetFieldAsBytes(String FieldName) throws CTException {
        return GetFieldAsBytes(GetFieldByName(FieldName));
    }

    /**
     * Returns the record field as array of bytes
     *
     * @param FieldNumber The field to get the value of
     * @return Record field as array of bytes
     * @throws CTException
     */
    public byte[] GetFieldAsBytes(int FieldNumber) throws CTException {
        return ctdb.GetFieldAsBytes(this.handle, FieldNumber);
    }

    /**
     * Returns the whole record buffer contents as a byte array. The caller is responsible for subsequent decoding
     *
     * @return a byte array representing the entire record payload
     * @throws CTException
     */
    public byte[] GetRecordBuffer() throws CTException {
        return ctdb.GetRecordBuffer(this.handle);
    }

    /**
     * Set the whole record buffer contents as a byte array.
     *
     * @param Buffer byte array to copy over the record buffer.
     * @throws CTException on failure.
     */
    public void SetRecordBuffer(byte[] Buffer) throws CTException {
        // The array is handed to the native layer as it is. This wrapper does not compare its
        // length with GetRecordSize or GetRecordLength.
        int eRet = ctdb.SetRecordBuffer(this.handle, Buffer);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Cannot set record buffer");
        }
    }

    /**
     * Returns the record field as a Calendar
     *
     * @param FieldName The field to get the value of
     * @return Record field as Calendar
     * @throws CTException
     */
    public Calendar GetFieldAsCalendar(String FieldName) throws CTException {
        return GetFieldAsCalendar(GetFieldByName(FieldName));
    }

    /**
     * Returns the record field as a Calendar
     *
     * @param FieldNumber The field to get the value of
     * @return Record field as a Calendar
     * @throws CTException
     */
    public Calendar GetFieldAsCalendar(int FieldNumber) throws CTException {
        return ctdb.GetFieldAsCalendar(this.handle, FieldNumber);
    }

    /**
     * Returns the record field as a Double
     *
     * @param FieldName The field to get the value of
     * @return Record field as a Double
     * @throws CTException
     */
    public Double GetFieldAsDouble(String FieldName) throws CTException {
        return GetFieldAsDouble(GetFieldByName(FieldName));
    }

    /**
     * Returns the record field as a Double
     *
     * @param FieldNumber The field to get the value of
     * @return record field as a Double
     * @throws CTException
     */
    public Double GetFieldAsDouble(int FieldNumber) throws CTException {
        return ctdb.GetFieldAsDouble(this.handle, FieldNumber);
    }

    /**
     * Returns the record field as a Float
     *
     * @param FieldName The field to get the value of
     * @return Record field as a Float
     * @throws CTException
     */
    public Float GetFieldAsFloat(String FieldName) throws CTException {
        return GetFieldAsFloat(GetFieldByName(FieldName));
    }

    /**
     * Returns the record field as a Float
     *
     * @param FieldNumber The field to get the value of
     * @return Record field as a Float
     * @throws CTException
     */
    public Float GetFieldAsFloat(int FieldNumber) throws CTException {
        return ctdb.GetFieldAsFloat(this.handle, FieldNumber);
    }

    /**
     * Returns the record field as an Integer
     *
     * @param FieldName The field to get the value of
     * @return Record field as an Integer
     * @throws CTException
     */
    public Integer GetFieldAsInt(String FieldName) throws CTException {
        return GetFieldAsInt(GetFieldByName(FieldName));
    }

    /**
     * Returns the record field as an Integer
     *
     * @param FieldNumber The field to get the value of
     * @return Record field as an Integer
     * @throws CTException
     */
    public Integer GetFieldAsInt(int FieldNumber) throws CTException {
        return ctdb.GetFieldAsInt(this.handle, FieldNumber);
    }

    /**
     * Returns the record field as a Long
     *
     * @param FieldName The field to get the value of
     * @return Record field as a Long
     * @throws CTException
     */
    public Long GetFieldAsLong(String FieldName) throws CTException {
        return GetFieldAsLong(GetFieldByName(FieldName));
    }

    /**
     * Returns the record field as a Long
     *
     * @param FieldNumber The field to get the value of
     * @return Record field as a Long
     * @throws CTException
     */
    public Long GetFieldAsLong(int FieldNumber) throws CTException {
        return ctdb.GetFieldAsLong(this.handle, FieldNumber);
    }

    /**
     * Returns the number of records
     *
     * @return Record count
     * @throws CTException
     */
    public long GetRecordCount() throws CTException {
        return (ctdb.GetRecordCount(this.handle));
    }

    /**
     * Activates the record set on subsequent table navigation (First, Last, Next, Prev)
     *
     * @param siglen Significant key length
     * @throws CTException on failure
     */
    public void RecordSetOn(int siglen) throws CTException {
        // siglen is passed through unchanged. The record set only affects navigation after this
        // call succeeds.
        int eRet = ctdb.RecordSetOn(this.handle, siglen);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't activate the record set");
        }
    }

    /**
     * Deactivates the record set.
     *
     * @throws CTException on failure
     */
    public void RecordSetOff() throws CTException {
        int eRet = ctdb.RecordSetOff(this.handle);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't deactivate the record set");
        }
    }

    /**
     * Reset all fields in the record buffer
     *
     * @throws CTException
     */
    public void Reset() throws CTException {
        int eRet = ctdb.ResetRecord(this.handle);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't reset record buffer");
        }
    }

    /**
     * Returns true if the field is of variable length.
     *
     * @param FieldName Field to be checked
     * @return true/false
     * @throws CTException
     */
    public boolean IsVariableField(String FieldName) throws CTException {
        return IsVariableField(GetFieldByName(FieldName));
    }

    /**
     * Returns true if the field is of variable length.
     *
     * @param FieldNbr The Field to be checked
     * @return true/false
     */
    public boolean IsVariableField(int FieldNbr) {
        return (ctdb.IsVariableField(this.handle, FieldNbr));
    }

    /**
     * Returns the length of field.
     *
     * @param FieldName Name of the field
     * @return Length of field
     * @throws CTException
     */
    public int GetFieldLength(String FieldName) throws CTException {
        return GetFieldLength(GetFieldByName(FieldName));
    }

    /**
     * Returns the length of field.
     *
     * @param FieldNbr of the field
     * @return Length of field
     */
    public int GetFieldLength(int FieldNbr) {
        return ctdb.GetFieldDataLength(this.handle, FieldNbr);
    }

    /**
     * Returns the size of field.
     *
     * @param FieldName Name of the field
     * @return Size of field
     * @throws CTException
     */
    public int GetFieldSize(String FieldName) throws CTException {
        return GetFieldSize(GetFieldByName(FieldName));
    }

    /**
     * Returns the size of field.
     *
     * @param FieldNbr of the field
     * @return Size of field
     */
    public int GetFieldSize(int FieldNbr) {
        return ctdb.GetFieldSize(this.handle, FieldNbr);
    }

    /**
     * Returns the Offset of field.
     *
     * @param FieldName Name of the field
     * @return Offset of field
     * @throws CTException
     */
    public int GetFieldOffset(String FieldName) throws CTException {
        return GetFieldOffset(GetFieldByName(FieldName));
    }

    /**
     * Returns the Offset of field.
     *
     * @param FieldNbr of the field
     * @return Offset of field
     */
    public int GetFieldOffset(int FieldNbr) {
        return ctdb.GetFieldOffset(this.handle, FieldNbr);
    }

    /**
     * Clears the target field in the record buffer.
     *
     * @param FieldName Name of the field to be cleared
     * @throws CTException
     */
    public void ClearField(String FieldName) throws CTException {
        ClearField(GetFieldByName(FieldName));
    }

    /**
     * Clears the target field in the record buffer.
     *
     * @param FieldNbr The field to be cleared
     * @throws CTException
     */
    public void ClearField(int FieldNbr) throws CTException {
        int eRet = ctdb.ClearField(handle, FieldNbr);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Can't clear field");
        }
    }

    /**
     * Releases the lock on the current record.
     *
     * @throws CTException
     */
    public void UnlockRecord() throws CTException {
        int eRet = ctdb.UnlockRecord(this.handle);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "UnlockRecord failed");
        }
    }

    /**
     * Returns the unique identifier for the current record in the record buffer.
     *
     * @return Unique identifier
     * @throws CTException
     */
    public long GetRowid() throws CTException {
        return ctdb.GetRowid(this.handle);
    }

    /**
     * Finds record by unique identifier in a table.
     *
     * @param rowid Row id value to find (returned from GetRowid)
     * @param mode Find mode
     * @return TRUE if record is found, FALSE otherwise.
     * @throws CTException
     */
    public boolean FindRowid(long rowid, int mode) throws CTException {
        // Retval starts as true. Only 101 turns it false, and any other non-OK code throws.
        boolean Retval = true;
        int eRet = ctdb.FindRowid(handle, rowid, mode);
        if (eRet == 101) {
            Retval = false;
        } else if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "FindRowid failed");
        }
        return Retval;
    }

    /**
     * Parses the input conditional expression. Throws an exception if errors were detected during parsing.
     *
     * @param expression The Conditional expression to compile
     * @throws CTException
     */
    public void CndxCompile(String expression) throws CTException {
        int eRet = ctdb.CndxCompile(handle, expression);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "CndxCompile failed");
        }
    }

    /**
     * Evaluates the compiled conditional expression against the current record.
     *
     * @return TRUE if record passes the test, FALSE otherwise. Throws an exception on error.
     * @throws CTException
     */
    public boolean CndxEval() throws CTException {
        int eRet = ctdb.CndxEval(handle);
        boolean Retval;
        // CNDXFALSE is an ordinary result meaning the record does not satisfy the expression.
        // Every other non-OK code throws. The expression must have been compiled with CndxCompile
        // first.
        if (eRet == CTDBRET.OK.getErrno()) {
            Retval = true;
        } else if (eRet == CTDBRET.CNDXFALSE.getErrno()) {
            Retval = false;
        } else
            throw new CTException(eRet, "CndxEval failed");
        return Retval;
    }

    /**
     * Free resources allocated for the compiled conditional expression.
     */
    public void CndxFree() {
        // No result is returned or checked. A later CndxEval needs a new CndxCompile.
        ctdb.CndxFree(handle);
    }

    /**
     * After successfully compiling the conditional expression, the Conditional expression can be retrieved.
     *
     * @return Conditional expression
     * @throws CTException
     */
    public String CndxGetExpression() throws CTException {
        String expr = ctdb.CndxGetExpression(handle);
        // The error is read before any other native call on this handle, so it reflects the
        // CndxGetExpression call.
        int eRet = ctdb.GetError(handle);

        // The null check runs first. A missing expression therefore always reports NULARG, even
        // when GetError already holds a different code. The GetError code is only thrown when a
        // string did come back.
        if (expr == null)
            throw new CTException(CTDBRET.NULARG.getErrno(), "Conditional Expression not set");
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Cannot retrieve Conditional Expression");
        }

        return (expr);
    }

    /**
     * Compares two buffers of the current table. The client application should ensure both buffers are from the same table
     * type.
     *
     * @param record The CTRecord you want to compare to
     * @return true if they have the same values, false if they are different
     * @throws CTException
     */
    public boolean Compare(CTRecord record) throws CTException {
        boolean Retval = false;
        int eRet = CTDBRET.OK.getErrno();

        // Both native handles are passed as they are. This method does not check that the two
        // records come from the same table.
        eRet = ctdb.CompareRecords(handle, record.handle);

        // OK means equal and DIFFERENT means unequal. Any other code throws rather than being
        // treated as a difference.
        if (eRet == CTDBRET.OK.getErrno()) {
            Retval = true;
        } else if (eRet == CTDBRET.DIFFERENT.getErrno()) {
            Retval = false;
        } else
            throw new CTException(eRet, "Cannot compare records");

        return Retval;
    }

    /**
     * Used to test whether the record set is active.
     *
     * @return TRUE if active, FALSE otherwise.
     */
    public boolean IsRecordSetOn() {
        return (ctdb.IsRecordSetOn(this.handle));
    }

    /**
     * Set the expression for the table filter action.
     *
     * @param cndexpr
     * @throws CTException
     */
    public void SetFilter(String cndexpr) throws CTException {
        int eRet = ctdb.FilterRecord(this.handle, cndexpr);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Cant set filter");
        }
    }

    /**
     * Used to determine whether the filter effect is active
     *
     * @return TRUE if the table is currently configured with a filter, FALSE otherwise
     */
    public boolean IsFiltered() {
        return (ctdb.IsFilteredRecord(this.handle));
    }

    /**
     * Returns the filter set against a CTRecord
     *
     * @return Filter expression
     */
    public String GetFilter() {
        return ctdb.GetFilter(this.handle);
    }

    /**
     * Used to retrieve the number of records loaded from the last batch operation.
     *
     * @return Number of records loaded during the last batch operation
     */
    public int BatchLoaded() {
        return ctdb.BatchLoaded(this.handle);
    }

    /**
     * Used to know how many records were locked from the last batch operation.
     *
     * @return Number of records locked during the last batch operation
     */
    public int BatchLocked() {
        return ctdb.BatchLocked(this.handle);
    }

    /**
     * Used to get the total number of records of the batch operation
     *
     * @return The total number of records of the batch operation.
     */
    public int BatchTotal() {
        return ctdb.BatchTotal(this.handle);
    }

    /**
     * Used to get the batch mode of a CTRecord
     *
     * @return Batch mode
     */
    public int BatchMode() {
        return ctdb.BatchMode(this.handle);
    }

    /**
     * Used to determine whether a batch operation is active.
     *
     * @return TRUE if there is still pending batch operation, FALSE otherwise.
     */
    public boolean IsBatchActive() {
        return (ctdb.IsBatchActive(this.handle));
    }

    /**
     * Ends the current batch operation.
     *
     * @throws CTException
     */
    public void EndBatch() throws CTException {
        int eRet = ctdb.EndBatch(this.handle);
        if (eRet != CTDBRET.OK.getErrno())
            throw new CTException(eRet, "CTRecord.EndBatch failed");
    }

    /**
     * Adds the current record buffer to the batch insertion.
     *
     * @throws CTException
     */
    public void InsertBatch() throws CTException {
        int eRet = ctdb.InsertBatch(this.handle);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "CTRecord.InsertBatch failed");
        }
    }

    /**
     * Moves to the next record of the batch operation.
     *
     * @throws CTException
     */
    public void NextBatch() throws CTException {
        // Unlike NextInBatch, this throws on every non-OK code, including the one that NextInBatch
        // turns into false.
        int eRet = ctdb.NextBatch(this.handle);
        if (eRet != CTDBRET.OK.getErrno())
            throw new CTException(eRet, "CTRecord.NextBatch failed");
    }

    /**
     * Moves to the next record of the batch operation.
     *
     * @return TRUE if the operation succeeds, FALSE when the batch has no more records. Throws an exception on error.
     * @throws CTException
     */
    public boolean NextInBatch() throws CTException {
        // Both batch-advance methods make the same native call; they differ only in how they map
        // its result.
        int eRet = ctdb.NextBatch(this.handle);
        boolean Retval = false;
        if (eRet == CTDBRET.OK.getErrno()) {
            Retval = true;
        } else if (eRet != 428) {
            throw new CTException(eRet, "CTRecord.NextInBatch failed");
        }

        return Retval;
    }

    /**
     * Sets up the table batch operation mode.
     *
     * @param mode Operational mode
     * @throws CTException
     */
    public void SetBatch(int mode) throws CTException {
        // Delegates with 0 for both targetLen and bufferLen.
        SetBatch(mode, 0, 0);
    }

    /**
     * Sets up the table batch operation mode.
     *
     * @param mode Operational mode
     * @param targetLen Length of the target
     * @param bufferLen Length of the batch buffer
     * @throws CTException
     */
    public void SetBatch(int mode, int targetLen, int bufferLen) throws CTException {
        int eRet = ctdb.SetBatch(this.handle, mode, targetLen, bufferLen);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "CTRecord.SetBatch failed");
        }
    }

    /**
     * Returns the position of current record in the active key
     *
     * @return Record position
     * @throws CTException
     */
    public long GetRecordKeyPos() throws CTException {

        // Same pattern as GetRecordPos: the long result cannot signal failure, so GetError is
        // consulted immediately afterwards.
        long Retval = ctdb.GetRecordKeyPos(handle);
        int Retcode = ctdb.GetError(this.handle);

        if (Retcode != CTDBRET.OK.getErrno()) {
            throw new CTException(Retcode, "Can't retrieve record position");
        }

        return Retval;
    }

    /**
     * Returns the position of the record at certain offset from beginning in the table.
     *
     * @param Position Offset from start of the table.
     * @return Record position
     * @throws CTException
     */
    public long GetRecordPosAtOffset(long Position) throws CTException {

        // Same pattern as GetRecordPos: the returned position is only trusted after GetError
        // reports OK.
        long Retval = ctdb.GetRecordPosAtOffset(handle, Position);
        int Retcode = ctdb.GetError(this.handle);

        if (Retcode != CTDBRET.OK.getErrno()) {
            throw new CTException(Retcode, "Can't retrieve record offset");
        }

        return Retval;
    }

    /**
     * Jump to an exact record number in the table
     *
     * @param offset Offset from the beginning of the table to the target record
     * @return TRUE if successful, FALSE if the offset was out of range. Throws an exception on error.
     * @throws CTException
     */
    public boolean JumpTo(int offset) throws CTException {
        int eRet = ctdb.JumpToRecord(this.handle, offset);
        boolean Retval = false;
        // OK returns true. 101 returns false, which the Javadoc describes as an offset out of
        // range. Any other code throws.
        if (eRet == CTDBRET.OK.getErrno()) {
            Retval = true;
        } else if (eRet != 101) {
            throw new CTException(eRet, "Can't jump to requested record");
        }
        return Retval;
    }

    /**
     * Returns the currently active result set related to this record handle.
     *
     * If no active result set is found, null is returned.
     *
     * @return The CTResultSet object for the currently active result set (if any).
     */
    public CTResultSet GetActiveResultSet() {

        CTHandle pResultSet = ctdb.GetActiveResultSet(this.handle);
        CTResultSet Retval = null;
        try {
            // A null native handle means there is no active result set, and no wrapper is built.
            if (pResultSet != null) {
                Retval = new CTResultSet(this.parent);
                // The wrapper is given the native handle from GetActiveResultSet directly after
                // construction. Its parent is this record's table.
                Retval.handle = pResultSet;
            }
        } catch (CTException ex) {
            // A CTException from building the wrapper is logged, not thrown, and null is returned.
            // Callers then see the same null as when no result set is active.
            Logger.getLogger(CTRecord.class.getName()).log(Level.SEVERE, null, ex);
        }
        return Retval;
    }

    /**
     * How current record is locked in the table
     *
     * @return The lock type of the current record
     */
    public int GetRecordLock() {
        return ctdb.GetRecordLock(this.handle);
    }

    /**
     * Used to specify the default full text index.
     *
     * @param indexno Index number
     * @throws CTException
     */
    public void SetDefaultFullTextIndex(int indexno) throws CTException {
        int eRet = ctdb.SetDefaultFTI(this.handle, indexno);
        if (eRet != CTDBRET.OK.getErrno())
            throw new CTException(eRet, "Can't set the default Full Text index");
    }

    /**
     * Sets the full text search criteria.
     *
     * @param query Full text search string
     * @throws CTException
     */
    public void FullTextSearchOn(String query) throws CTException {
        // This wrapper always passes 0 as the third argument.
        int eRet = ctdb.FTSearchOn(this.handle, query, 0);
        if (eRet != CTDBRET.OK.getErrno())
            throw new CTException(eRet, "Can't set Full Text Search criteria");
    }

    /**
     * Used to test whether the full text search is active.
     *
     * @return TRUE if active, FALSE otherwise.
     */
    public boolean IsFullTextSearchOn() {
        return ctdb.IsFTSearchOn(this.handle);
    }

    /**
     * Turns off full text search criteria to this CTRecord
     *
     * @throws CTException
     */
    public void FullTextSearchOff() throws CTException {
        int eRet = ctdb.FTSearchOff(this.handle);
        if (eRet != CTDBRET.OK.getErrno())
            throw new CTException(eRet, "Can't turn off Full Text Search criteria");
    }

    /**
     * Used to retrieve detailed information about the last full text search related error.
     *
     * @return The full text search error details object associated with this CTRecord
     * @throws CTException
     */
    public FTS_ERROR_DETAIL GetFullTextSearchErrorDetails() throws CTException {
        int[] detail = ctdb.GetFTSErrorDetails(this.handle);
        // The error code is checked before the array is used. On success the array must hold at
        // least two entries, because both detail[0] and detail[1] are read.
        int eRet = ctdb.GetError(this.handle);
        if (eRet != CTDBRET.OK.getErrno())
            throw new CTException(eRet, "Can't retrieve Full Text Search detailed error");
        return new FTS_ERROR_DETAIL(detail[0], detail[1]);
    }

    /**
     * Used to search data records using a given target key on the default index.
     *
     * @param Value target key being used; must be at least as long as the default index key
     * @param FindMode
     * @return true if found, false otherwise
     * @throws CTException
     */
    public boolean FindTarget(byte[] Value, int FindMode) throws CTException {
        boolean Retval = false;
        // The minimum length comes from whichever index is the record's default at call time. A
        // SetDefaultIndex call between BuildTargetKey and FindTarget therefore changes the length
        // that is required.
        CTHandle defIdx = ctdb.GetIndex(this.handle, ctdb.GetDefaultIndex(this.handle));
        CTIndex idx = new CTIndex();
        idx.setHandle(defIdx);

        int kLen = idx.getKeyLength();
        // Only a key that is too short is rejected, with ARGSMALL and before any native call. A
        // longer array passes through. With a 12-byte default key, an 8-byte array throws, while a
        // 12-byte or a 20-byte array reaches FindTarget.
        if (Value.length < kLen)
            throw new CTException(CTDBRET.ARGSMALL.getErrno(), "Error finding record");

        int eRet = ctdb.FindTarget(this.handle, Value, FindMode);
        if (eRet == CTDBRET.OK.getErrno()) {
            Retval = true;
        } else if (eRet != 101) {
            throw new CTException(eRet, "Error finding record");
        } else
            Retval = false;
        return Retval;
    }

    /**
     * Generate a target key for the default index based on the current record buffer.
     *
     * @param mode Key type
     * @return The target key
     * @throws CTException
     */
    public byte[] BuildTargetKey(int mode) throws CTException {
        // This resolves the same default index as FindTarget, so a key built here meets
        // FindTarget's length check as long as the default index is not changed in between.
        CTHandle defIdx = ctdb.GetIndex(this.handle, ctdb.GetDefaultIndex(this.handle));
        CTIndex idx = new CTIndex();
        idx.setHandle(defIdx);

        int kLen = idx.getKeyLength();

        // The buffer is sized exactly to the default index key length and filled in place by the
        // native call. With a 12-byte key the returned array is always 12 bytes long.
        byte[] Retval = new byte[kLen];

        int eRet = ctdb.BuildTargetKey(this.handle, Retval, mode);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Error building target key");
        }

        return Retval;

    }
}
