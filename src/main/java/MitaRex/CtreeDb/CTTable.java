package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

/**
 * Wraps one ctdb table handle, and every method works through that handle. Most calls turn a
 * non-OK return code, a null handle or a negative number into a CTException. The plain getters
 * return whatever ctdb gives, with no check.
 */
public class CTTable extends CTBase {

    /**
     * The database or session the handle was allocated from, or null when an existing handle was
     * wrapped. It is never read here, but holding it keeps that object reachable for as long as
     * this table is.
     */
    private CTBase parent;
    
    /**
     * Constructor
     *
     * @param Handle table handle allocated by ctdb
     */
    public CTTable(CTHandle Handle) throws CTException {
        parent = null;
        // The given handle is taken as it is: nothing is allocated and parent stays null. A null
        // handle is rejected with NULARG, so handle is never set in that case.
        if(Handle != null){
            handle = Handle;
        }
        else{
            throw new CTException(CTDBRET.NULARG.getErrno(),"Invalid table handle");
        }
    }
    
    /**
     * Standard constructor
     *
     * @param Database database the table belongs to
     */
    public CTTable(CTDatabase Database) throws CTException{
        // Database.handle is read directly, so a null database argument throws NullPointerException
        // before ctdb is called. A null result from AllocTable is reported as NOMEMORY, whatever
        // the underlying cause.
        handle = ctdb.AllocTable(Database.handle);
        if(handle == null){
            throw new CTException(CTDBRET.NOMEMORY.getErrno(),"Can't allocate table handle");
        }
        parent = Database;
    }
    
    /**
     * Standard constructor
     *
     * @param Session session the table belongs to
     */
    public CTTable(CTSession Session) throws CTException{
        // Same rules as the database constructor, but with the session as parent.
        handle = ctdb.AllocTable(Session.handle);
        if(handle == null){
            throw new CTException(CTDBRET.NOMEMORY.getErrno(),"Can't allocate table handle");
        }
        parent = Session;
    }
    
    /**
     * Destructor
     */
    public void finalize(){
        // Clearing the field after the free makes any second call do nothing. A table found by
        // CTDatabase.findActiveTable (no parent) stands for another object's table and frees none.
        if(handle != null){
            if(parent != null) ctdb.FreeTable(handle);
            handle = null;
        }
    }
    
    /**
     * Open table
     *
     * @param Name table name
     * @param OpenMode bitmask composed of open modes
     */
    public void Open(String Name,int OpenMode) throws CTException{
        int eRet;
        
        eRet = ctdb.OpenTable(handle, Name, OpenMode);
        // Any non-zero return counts as failure and becomes the exception's code.
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't open table");
        }
    }
    
    /**
     * Close table
     */
    public void Close() throws CTException{
        int eRet;
        
        eRet = ctdb.CloseTable(handle);
        // Any non-zero return counts as failure and becomes the exception's code.
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't close table");
        }
    }
    
    /**
     * Is this table object active?
     *
     * @return boolean
     */
    public boolean IsActive(){
        // No error check: the answer comes straight from ctdb.
        return ctdb.IsActiveTable(handle);
    }
    
    /**
     * Get the name of the table
     *
     * @return table name
     */
    public String GetName() throws CTException {
        String Retval = ctdb.GetTableName(handle);
        // An empty name is taken as failure and reported as NOTTABLE, whatever ctdb's own error
        // was.
        if(Retval.length() == 0){
            throw new CTException(CTDBRET.NOTTABLE.getErrno(),"Can't get the table name");
        }
        return Retval;
    }
    
    /**
     * Get table path
     *
     * @return a string holding the path setting for the table
     */
    public String GetPath(){
        return ctdb.GetTablePath(handle);
    }
    
    /**
     * Get the data extension of the table
     *
     * @return a string holding the data extension
     */
    public String GetDataExtension() throws CTException{
        String Retval = ctdb.GetTableExtension(handle);
        // An empty extension counts as failure and is reported as NOTTABLE.
        if(Retval.length() == 0){
            throw new CTException(CTDBRET.NOTTABLE.getErrno(),"Can't get the table data file extension");
        }
        return Retval;
    }
    
    /**
     * Get the index extension of the table
     *
     * @return a string holding the index extension
     */
    public String GetIndexExtension() throws CTException{
        String Retval = ctdb.GetIndexExtension(handle);
        // An empty index extension counts as failure and is reported as NOTTABLE.
        if(Retval.length() == 0){
            throw new CTException(CTDBRET.NOTTABLE.getErrno(),"Can't get the table index file extension");
        }
        return Retval;
    }
    
    /**
     * Get table open mode(s).
     *
     * @return an integer representing the table open mode mask. 
     */
    public int GetOpenMode(){
        // No error check: the raw mask from ctdb is returned.
        return ctdb.GetTableOpenMode(handle);
    }
    
    /**
     * Get table create mode(s).
     *
     * @return an integer representing the table create mode mask. 
     */
    public int GetCreateMode(){
        return ctdb.GetTableCreateMode(handle);
    }
    
    /**
     * Get data file default extent size
     *
     * @return an integer representing the table data file default extent size. 
     */
    public int GetDataDefaultExtentSize(){
        return ctdb.GetTableDefaultDataExtentSize(handle);
    }
    
    /**
     * Get index file default extent size
     *
     * @return an integer representing the table index file default extent size. 
     */
    public int GetIndexDefaultExtentSize(){
        return ctdb.GetTableDefaultIndexExtentSize(handle);
    }
    
    /**
     * Get table password
     *
     * @return a string representing the table password 
     */
    public String GetPassword(){
        return ctdb.GetTablePassword(handle);
    }
    
    /**
     * Get table group ID
     *
     * @return a string representing the table group id 
     */
    public String GetGroupid(){
        return ctdb.GetTableGroupid(handle);
    }
    
    /**
     * Get table permission mask
     *
     * @return an integer representing the table permission mask 
     */
    public int GetPermission(){
        return ctdb.GetTablePermission(handle);
    }
    
    /**
     * Set table path
     *
     * @param Path a string containing the desired path for the table data & index file(s) 
     */
    public void SetPath(String Path) throws CTException {
        int eRet;
        
        // The setters compare against OK and pass ctdb's own code into the exception.
        eRet = ctdb.SetTablePath(handle, Path);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't set the table path");
        }
    }
    
    /**
     * Set table data file extension
     *
     * @param Ext a string containing the desired extension for the table data file(s) 
     */
    public void SetDataExtension(String Ext) throws CTException {
        int eRet;
        
        eRet = ctdb.SetTableExtension(handle,Ext);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't set the table Extension");
        }
    }
    
    /**
     * Set table index file extension
     *
     * @param Ext a string containing the desired extension for the table index file(s) 
     */
    public void SetIndexExtension(String Ext) throws CTException {
        int eRet;
        
        eRet = ctdb.SetIndexExtension(handle,Ext);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't set the table index file Extension");
        }
    }

    /**
     * Set table data file default extent size
     *
     * @param size an integer containing the desired default extent size for the table data file(s) 
     */
    public void SetDataDefaultExtentSize(int size) throws CTException {
        int eRet;
        
        eRet = ctdb.SetTableDefaultDataExtentSize(handle,size);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't set the table data file default extent size");
        }
    }
    
    /**
     * Set table index file default extent size
     *
     * @param size an integer containing the desired default extent size for the table index file(s) 
     */
    public void SetIndexDefaultExtentSize(int size) throws CTException {
        int eRet;
        
        eRet = ctdb.SetTableDefaultIndexExtentSize(handle,size);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't set the table index file default extent size");
        }
    }
    
    /**
     * Set table password
     *
     * @param Password a string containing the desired password 
     */
    public void SetPassword(String Password) throws CTException {
        int eRet;
        
        eRet = ctdb.SetTablePassword(handle,Password);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't set the table password");
        }
    }
    
    /**
     * Set table groupid
     *
     * @param Groupid a string containing the desired group id
     */
    public void SetGroupid(String Groupid) throws CTException {
        int eRet;
        
        eRet = ctdb.SetTableGroupid(handle,Groupid);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't set the table groupid");
        }
    }

    /**
     * Set table permission mask
     *
     * @param Permmask an integer containing the desired permission mask.
     */
    public void SetPermission(int Permmask) throws CTException {
        int eRet;
        
        eRet = ctdb.SetTablePermission(handle,Permmask);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't set the table permission mask");
        }
    }
    
    /**
     * Create table
     *
     * @param Name table name
     * @param CreateMode bitmask composed from create modes.
     */
    public void Create(String Name,int CreateMode) throws CTException{
        int eRet;

        // CreateMode is passed through as given. A non-OK code is thrown unchanged.
        eRet = ctdb.CreateTable(handle, Name, CreateMode);        
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't create table");
        }
    }

    /**
     * Get the number of fields in the table
     *
     * @return retval number of fields
     */
    
    public int GetFieldCount(){
        return ctdb.GetTableFieldCount(handle);
    }
    
    /**
     * Add field to table
     *
     * @param Name a string containing the desired field name
     * @param Type the field type
     * @param Length the desired length of the new Field.
     */
    public CTField AddField(String Name,int Type,int Length) throws CTException
    {
        CTField Retval = new CTField();
        
        CTHandle pField = ctdb.AddField(handle, Name, Type, Length);
        if(pField == null){
            // AddField returns a handle, not a code, so the reason for a null comes from the
            // table's last error. On this path the CTField created above is simply dropped.
            throw new CTException(ctdb.GetError(handle),"Can't add new field to table");
        }
        Retval.handle = pField;
        return Retval;
    }
    
    /**
     * Insert field to table.
     *
     * @param BeforeField the number of the field to insert the new field before
     * @param Name a string containing the desired field name
     * @param Type the field type
     * @param Length the desired length of the new Field.
     */
    public CTField InsertField(int BeforeField,String Name,int Type,int Length) throws CTException {
        // The new field is placed before the field at BeforeField. On a null handle, the reason
        // comes from the table's last error.
        CTHandle pField = ctdb.InsField(handle, BeforeField, Name, Type, Length);
        if(pField == null){
            throw new CTException(ctdb.GetError(handle),"Can't insert new field to table");
        }
        CTField Retval = new CTField();
        Retval.handle = pField;
        return Retval;
    }
    
    /**
     * Insert field to table.
     *
     * @param BeforeField the name of the field to insert the new field before
     * @param Name a string containing the desired field name
     * @param Type the field type
     * @param Length the desired length of the new Field.
     */
    public CTField InsertField(String BeforeField,String Name,int Type,int Length) throws CTException {
        // Same as the numbered form, but the position is given by the name of an existing field.
        CTHandle pField = ctdb.InsFieldByName(handle, BeforeField, Name, Type, Length);
        if(pField == null){
            throw new CTException(ctdb.GetError(handle),"Can't insert new field to table");
        }
        CTField Retval = new CTField();
        Retval.handle = pField;
        return Retval;
    }
    
    /**
     * Delete a field from a table
     * 
     * @param FieldNumber an integer containing the field number to delete
     */
    public void DeleteField(int FieldNumber) throws CTException {
        int eRet;
        
        eRet = ctdb.DelField(handle, FieldNumber);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't delete field from table");
        }
    }
    
    /**
     * Delete a field from a table
     * 
     * @param FieldName the name of the field to delete
     */
    public void DeleteField(String FieldName) throws CTException {
        int eRet;
        
        eRet = ctdb.DelFieldByName(handle,FieldName);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't delete field from table");
        }
    }
    
    /**
     * Move an existing field to a new location in the table.
     * @param FieldNumber an integer specifying the field to move.
     * @param newNumber the new location for this field.
     */
    public void MoveField(int FieldNumber, int newNumber) throws CTException {
        int eRet;
        // ctdb.MoveField takes a field handle, not a number, so the field is fetched first. A
        // missing field is reported as FLDISNULL rather than the table's last error.
        CTHandle pField = ctdb.GetField(handle,FieldNumber);

        if (pField == null) {
            throw new CTException(CTDBRET.FLDISNULL.getErrno(), "Cannot get field.");
        }
        eRet = ctdb.MoveField(pField, newNumber);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't move field");
        }
    }
    
    /**
     * Move an existing field to a new location in the table.
     * @param FieldName the name of the field to move.
     * @param newNumber the new location for this field.
     */
    public void MoveField(String FieldName, int newNumber) throws CTException {
        int eRet;

        eRet = ctdb.MoveField(ctdb.GetFieldByName(handle, FieldName), newNumber);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't move field");
        }
    }
    
    /**
     * Get field information
     * 
     * @param FieldNumber an integer containing the number of the desired field
     */
    public CTField GetField(int FieldNumber) throws CTException {
        CTHandle pField = ctdb.GetField(handle, FieldNumber);
        if(pField == null){
            throw new CTException(ctdb.GetError(handle),"Can't retrieve field");
        }
        CTField Retval = new CTField();
        Retval.handle = pField;
        return Retval;
    }
    
    /**
     * Get field information
     * 
     * @param FieldName name of the desired field.
     */
    public CTField GetField(String FieldName) throws CTException {
        CTHandle pField = ctdb.GetFieldByName(handle,FieldName);
        if(pField == null){
            throw new CTException(ctdb.GetError(handle),"Can't retrieve field");
        }
        CTField Retval = new CTField();
        Retval.handle = pField;
        return Retval;
    }
    
    public int GetFieldNumber(String FieldName) throws CTException {
        int Retval;
        Retval = ctdb.GetFieldNumber(handle, FieldName);
        // Only a negative result means failure, and the reason then comes from GetError. Zero is
        // returned as a valid field number.
        if(Retval < 0){
            throw new CTException(ctdb.GetError(handle),"Can't retrieve the field number");
        }
        return Retval;
    }
    
    /**
     * Get the total number of indices in the current table.
     *
     * @return Retval number of indices
     */
    public int GetIndexCount(){
        return ctdb.GetTableIndexCount(handle);
    }
    
    /**
     * Add an index to the table.
     * @param Name index name
     * @param KeyType the desired type of the index
     * @param AllowDuplicates boolean determining if duplicates should be allowed
     * @param NullFlag boolean determining if the fields in this index can contain null values
     */
    public CTIndex AddIndex(String Name,
                        int KeyType,
                        boolean AllowDuplicates,
                        boolean NullFlag) throws CTException{
        
        // AddIndex returns a handle, so the reason for a null comes from the table's last error.
        CTHandle pIndex = ctdb.AddIndex(handle, Name, KeyType, AllowDuplicates, NullFlag);
        if(pIndex == null){
            throw new CTException(ctdb.GetError(handle),"Can't add new index to table");
        }
        CTIndex Retval = new CTIndex();        
        Retval.setHandle(pIndex);
        return Retval;
    }
    
    /**
     * Add Multiple Result Table (MRT) to a database.
     *
     * @param database the database to add the MRT table to.
     * @param Name Name of the new MRT table.
     * @param ParentName Name of the parent table.
     * @param Info Options
     */
    public void AddMRTTable(CTDatabase database, String Name,String ParentName,int Info) throws CTException{
        int eRet;
        
        // Works on the given database's handle, not on this table's. This object's own handle
        // plays no part in the call.
        eRet = ctdb.AddMRTTable(database.getHandle(), Name, ParentName, Info);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't add MRT table");
        }
    }
    
    /**
     * Return the object number of this table's resource.
     *
     * @return the object number associated with this table's resource.
     */
    public long GetVTableNumber(){
        return ctdb.GetVTableNumber(handle);
    }
    
    /**
     * Return whether virtual table. 
     * @return true iff this table is a virtual table.
     */
    public boolean IsVTable(){
        return ctdb.IsVTable(handle);
    }
    
    /**
     * Removes a virtual table resource.
     *
     * @param Parent   The table with resource file to remove from
     * @param Number   The desired resource number in the file
     */
    public void RemoveVTableResource(CTTable Parent,int Number) throws CTException{
        int eRet;
        
        // Acts on Parent's handle, not on this table's own handle.
        eRet = ctdb.RemoveVTableResource(Parent.getHandle(), Number);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(CTDBRET.NOMEMORY.getErrno(),"Can't remove MRT table resource");
        }
    }
    
    /**
     * Set the filter string for an MRT.
     * @param Condition   Filter string
     */
    public void SetMRTTableFilter(String Condition) throws CTException{
        int eRet;
        
        eRet = ctdb.SetMRTTableFilter(handle, Condition);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(CTDBRET.NOMEMORY.getErrno(),"Can't set MRT table filter");
        }
        
    }
    
    public void DelIndex(int IndexNumber) throws CTException {
       int eRet;

       eRet = ctdb.DelIndex(handle, IndexNumber);
       if(eRet != CTDBRET.OK.getErrno()){
          throw new CTException(eRet,"Can't delete index");
       }
    }
    
    /**
     * Delete a named index.
     * @param IndexName name for index to delete.
     */    
    public void DelIndex(String IndexName) throws CTException {
        int indexno;
        
        // The name is turned into a number first. A negative result is reported as NOSUCHINDEX,
        // and DelIndex(int) is never reached. Past that point, errors carry DelIndex's own code.
        indexno = ctdb.GetIndexNbrByName(handle, IndexName);
        if(indexno < 0){
            throw new CTException(CTDBRET.NOSUCHINDEX.getErrno(),"Can't delete index");
        }
        DelIndex(indexno);
    }
    
    /**
     * Get information about an index.
     * @param IndexNumber number of the desired index.
     */
    public CTIndex GetIndex(int IndexNumber) throws CTException {
        // A null handle means failure, and the reason comes from the table's last error.
        CTHandle pIndex = ctdb.GetIndex(handle, IndexNumber);
        if(pIndex == null){
            throw new CTException(ctdb.GetError(handle),"Can't retrieve index");
        }
        CTIndex Retval = new CTIndex();
        Retval.setHandle(pIndex);
        return Retval;
    }

    /**
     * Get information about an index.
     * @param name name of the desired index.
     */
    public CTIndex GetIndex(String name) throws CTException {
       // A null handle means failure, and the reason comes from the table's last error.
       CTHandle pIndex = ctdb.GetIndexByName(handle, name);
       if(pIndex == null){
           throw new CTException(ctdb.GetError(handle),"Can't retrieve index");
       }
       CTIndex Retval = new CTIndex();
       Retval.handle = pIndex;
       
       return Retval;
    }
 
    /**
     * Add segment to an index.
     *
     * @param Index              Index reference
     * @param Field              Field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment AddSegment(CTIndex Index, CTField Field, int SegMode) throws CTException {
        // A thin delegate: the index wrapper does the work, and its exceptions pass through
        // unchanged.
        return Index.addSegment(Field, SegMode);
    }
    
    /**
     * Add segment to an index.
     *
     * @param Index              Index reference
     * @param FieldName          Name of field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment AddSegment(CTIndex Index, String FieldName, int SegMode) throws CTException {
        // The field name is resolved first, so a missing field throws from GetField before the
        // index is touched.
        return AddSegment(Index, GetField(FieldName), SegMode);
    }
    
    /**
     * Add segment to an index.
     *
     * @param Index              Index reference
     * @param FieldNumber        Field number to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment AddSegment(CTIndex Index, int FieldNumber, int SegMode) throws CTException {
        // The field number is resolved first, so a bad number throws from GetField before the
        // index is touched.
        return AddSegment(Index, GetField(FieldNumber), SegMode);
    }

    /**
     * Add segment to an index.
     *
     * @param Index              Index reference
     * @param offset             start offset for segment
     * @param length             length of segment
     * @param SegMode            Segment mode
     */
    public CTSegment AddSegment(CTIndex Index, int offset, int length, int SegMode) throws CTException {
        // An offset and length take the place of a field here. This form differs from
        // AddSegment(CTIndex, int, int) only by its argument count. Dropping one int therefore
        // turns the call into the field-number overload.
        return Index.addSegment(offset, length, SegMode);
    }
    
    /**
     * Add segment to an index.
     *
     * @param IndexNbr           Index number
     * @param FieldNbr           Field number to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment AddSegment(int IndexNbr, int FieldNbr, int SegMode) throws CTException {
        // Java evaluates arguments left to right, so the index is looked up before the field. When
        // both are missing, the exception comes from GetIndex and GetField never runs. Every
        // AddSegment overload ends up in Index.addSegment, which does the actual work.
        return AddSegment (GetIndex(IndexNbr), GetField(FieldNbr), SegMode);
    }
    
    /**
     * Add segment to an index.
     *
     * @param IndexNbr           Index number
     * @param FieldName          Name of field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment AddSegment(int IndexNbr, String FieldName, int SegMode) throws CTException {
        return AddSegment (GetIndex(IndexNbr), GetField(FieldName), SegMode);
    }

    /**
     * Add segment to an index.
     *
     * @param IndexNbr           Index number
     * @param Field              Field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment AddSegment(int IndexNbr, CTField Field, int SegMode) throws CTException {
        return AddSegment (GetIndex(IndexNbr), Field, SegMode);
    }
    
    /**
     * Add segment to an index.
     *
     * @param IndexName          Index name
     * @param FieldName          Name of field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment AddSegment(String IndexName, String FieldName, int SegMode) throws CTException {
        // Index before field, by left-to-right evaluation; a missing index wins over a missing
        // field.
        return AddSegment (GetIndex(IndexName), GetField(FieldName), SegMode);
    }

    /**
     * Add segment to an index.
     *
     * @param IndexName          Index name
     * @param FieldNumber        Field number to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment AddSegment(String IndexName, int FieldNumber, int SegMode) throws CTException {
        return AddSegment (GetIndex(IndexName), GetField(FieldNumber), SegMode);
    }
    
    /**
     * Add segment to an index.
     *
     * @param IndexName          Index name
     * @param Field              Field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment AddSegment(String IndexName, CTField Field, int SegMode) throws CTException {
        return AddSegment (GetIndex(IndexName), Field, SegMode);
    }
    
    /**
     * Insert segment into an index.
     *
     * @param Index              Index reference
     * @param BeforeSegment      Segment to insert before
     * @param Field              Field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment InsertSegment(CTIndex Index, int BeforeSegment, CTField Field, int SegMode) throws CTException {
        // A thin delegate to the index wrapper; its exceptions pass through.
        return Index.insertSegment(BeforeSegment, Field, SegMode);
    }

    /**
     * Insert segment into an index.
     *
     * @param Index              Index reference
     * @param BeforeSegment      Segment to insert before
     * @param FieldName          Name of field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment InsertSegment(CTIndex Index, int BeforeSegment, String FieldName, int SegMode) throws CTException {
        // A missing field throws from GetField before insertSegment is called.
        return InsertSegment(Index, BeforeSegment, GetField(FieldName), SegMode);
    }

    /**
     * Insert segment into an index.
     *
     * @param Index              Index reference
     * @param BeforeSegment      Segment to insert before
     * @param FieldNumber        Field number to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment InsertSegment(CTIndex Index, int BeforeSegment,  int FieldNumber, int SegMode) throws CTException {
        return InsertSegment(Index, BeforeSegment, GetField(FieldNumber), SegMode);
    }

    /**
     * Insert segment into an index.
     *
     * @param Index              Index reference
     * @param BeforeSegment      Segment to insert before
     * @param offset             start offset for segment
     * @param length             length of segment
     * @param SegMode            Segment mode
     */
    public CTSegment InsertSegment(CTIndex Index, int BeforeSegment, int offset, int length, int SegMode) throws CTException {
        // Two ints after BeforeSegment mean offset and length. A single int means a field number
        // (see the overload above). Argument count alone picks the meaning.
        return Index.insertSegment(BeforeSegment, offset, length, SegMode);
    }
    
    /**
     * Insert segment into an index.
     *
     * @param IndexNbr           Index number
     * @param BeforeSegment      Segment to insert before
     * @param FieldNumber        Field number to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment InsertSegment(int IndexNbr, int BeforeSegment, int FieldNumber, int SegMode) throws CTException {
        // As with AddSegment, the index is looked up before the field, and the insert goes through
        // Index.insertSegment.
        return InsertSegment(GetIndex(IndexNbr), BeforeSegment, GetField(FieldNumber), SegMode);
    }

    /**
     * Insert segment into an index.
     *
     * @param IndexNbr           Index number
     * @param BeforeSegment      Segment to insert before
     * @param FieldName          Name of field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment InsertSegment(int IndexNbr, int BeforeSegment, String FieldName, int SegMode) throws CTException {
        return InsertSegment(GetIndex(IndexNbr), BeforeSegment, GetField(FieldName), SegMode);
    }

    /**
     * Insert segment into an index.
     *
     * @param IndexName          Index name
     * @param BeforeSegment      Segment to insert before
     * @param FieldName          Name of field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment InsertSegment(String IndexName, int BeforeSegment, String FieldName, int SegMode) throws CTException {
        return InsertSegment(GetIndex(IndexName), BeforeSegment, GetField(FieldName), SegMode);
    }

    /**
     * Insert segment into an index.
     *
     * @param IndexName          Index name
     * @param BeforeSegment      Segment to insert before
     * @param FieldNumber        Field number to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment InsertSegment(String IndexName, int BeforeSegment, int FieldNumber, int SegMode) throws CTException {
        return InsertSegment(GetIndex(IndexName), BeforeSegment, GetField(FieldNumber), SegMode);
    }

    /**
     * Insert segment into an index.
     *
     * @param IndexName          Index name
     * @param BeforeSegment      Segment to insert before
     * @param Field              Field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment InsertSegment(String IndexName, int BeforeSegment, CTField Field, int SegMode) throws CTException {
        return InsertSegment(GetIndex(IndexName), BeforeSegment, Field, SegMode);
    }
    
    /**
     * Insert segment into an index.
     *
     * @param IndexNbr           Index number
     * @param BeforeSegment      Segment to insert before
     * @param Field              Field to be added as a segment
     * @param SegMode            Segment mode
     */
    public CTSegment InsertSegment(int IndexNbr, int BeforeSegment, CTField Field, int SegMode) throws CTException {
        return InsertSegment(GetIndex(IndexNbr), BeforeSegment, Field, SegMode);
    }

    /**
     * Delete a segment from an index
     *
     * @param IndexNumber        Index number
     * @param SegNumber          The segment number to be deleted in the index
     */
    public void DelSegment(int IndexNumber, int SegNumber) throws CTException {
        // The index wrapper is fetched afresh on each call. A missing index throws from GetIndex
        // before delSegment runs.
        GetIndex(IndexNumber).delSegment(SegNumber);
    }
    
    /**
     * Delete a segment from an index
     *
     * @param IndexName          Index name
     * @param SegNumber          The segment number to be deleted in the index
     */
    public void DelSegment(String IndexName, int SegNumber) throws CTException {
        // Same as the numbered form, with the index found by name.
        GetIndex(IndexName).delSegment(SegNumber);
    }
    
    /**
     * A thin delegate to the index wrapper; its exceptions pass through.
     */
    public CTSegment GetSegment(CTIndex Index, int SegNumber) throws CTException {
        return Index.getSegment(SegNumber);
    }
    
    /**
     * Alter the table.
     * @param Action mode for alter operation
     */
    public void Alter(int Action) throws CTException {
        int eRet;
        
        // Action is passed through unchanged; any non-OK code is thrown.
        eRet = ctdb.AlterTable(handle,Action);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't alter table");
        }
    }

    /**
     * Reset all record buffers of the table.
     *
     */
    public void ResetAll() throws CTException{
        int eRet;
        
        eRet = ctdb.ResetAll(handle);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Reset all record buffers failed");
        }
    }
    
    /**
     * This function returns a boolean indicating whether the table has null field support.
     */
    public boolean HasNullFieldSupport(){
        return ctdb.HasNullFieldSupport(handle);
    }
    
    public CTIndex GetIndexByUID(int uid) throws CTException {
        // A null handle means failure; the reason comes from GetError.
        CTHandle pIndex = ctdb.GetIndexByUID(handle, uid);
        if(pIndex == null){
            throw new CTException(ctdb.GetError(handle),"Can't retrieve index");
        }
        CTIndex Retval = new CTIndex();
        Retval.setHandle(pIndex);
        return Retval;
    }
    
    /**
     * This function returns a boolean indicating whether the table buffer contains a physical number.
     */
    public boolean HasRecbyt(){
        return ctdb.HasRecbyt(handle);
    }
    
    /**
     * This function returns a boolean indicating whether the table buffer contains a ROWID.
     */
    public boolean HasRowid(){
        return ctdb.HasRowid(handle);
    }
    
    /**
     * This function will release all record locks for the table.
     */
    public void UnlockTable() throws CTException {
        int eRet;
        
        eRet = ctdb.UnlockTable(handle);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't release table record locks");
        }
    }
    
    /**
     * Updates a conditional index with a logical expression.
     * @param indexnbr Number of index to be changed.
     * @param cndexpr Logical expression to be entered.
     */
    public void UpdateCndxIndex(int indexnbr,String cndexpr) throws CTException {
        int eRet;
        
        eRet = ctdb.UpdateCndxIndex(handle,indexnbr,cndexpr);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"UpdateCndxIndex failed");
        }
    }
    
    /**
     * Updates a conditional index with a logical expression by name.
     * @param Indexname Name of index to be changed.
     * @param Cndexpr Logical expression to be entered.
     */
    public void UpdateCndxIndex(String Indexname,String Cndexpr) throws CTException {
        int eRet;
        
        eRet = ctdb.UpdateCndxIndexByName(handle,Indexname,Cndexpr);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"UpdateCndxIndex failed");
        }
    }
    
    /**
     * Retrieves the logical expression from a conditional index.
     * @param Indexnbr Number of index to be retrieved.
     * @return the logical expression
     */
    public String GetCndxIndex(int Indexnbr) throws CTException {
        String Retval;
        
        // A returned string cannot show failure, so the table's error code is read right after the
        // call. A non-OK code discards the string and throws with that code.
        Retval = ctdb.GetCndxIndex(handle,Indexnbr);
        int eRet = ctdb.GetError(handle);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"GetCndxIndex failed");
        }
        
        return Retval;
    }
    
    /**
     * Retrieves the logical expression from a conditional index.
     * @param indexname Name of index to be retrieved.
     * @return the logical expression
     */
    public String GetCndxIndex(String indexname) throws CTException {
        String Retval;
        
        // As in the numbered form: the returned string is trusted only after GetError reports OK.
        Retval = ctdb.GetCndxIndexByName(handle, indexname);
        int eRet = ctdb.GetError(handle);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"GetCndxIndex failed");
        }
        return Retval;
    }
    
    
    
    /**
     * Filter records using a logical expression based on the current table.
     *
     * @param   cndexpr - filter expression specified by the user.
     */
    public void FilterRecord(String cndexpr) throws CTException {
        int eRet = ctdb.FilterRecord(handle,cndexpr);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"FilterRecord failed");
        }
    }
    
    /**
     * Returns whether a record filter is set on the table.
     * 
     * @return true if the table is filtered.
     */
    public boolean IsFilteredRecord() throws CTException {
        // No error check: ctdb's answer is returned as it is.
        return ctdb.IsFilteredRecord(handle);
    }
    
    /**
     * Returns the current filter expression.
     * 
     * @return filter
     */
    public String GetFilter() throws CTException {
        return ctdb.GetFilter(handle);
    }
    
    /**
     * Change the table create mode on an existing table.
     * 
     * @param mode - the new create mode for the table.
     */
    public void UpdateCreateMode(int mode) throws CTException {
        int eRet;
        
        eRet = ctdb.UpdateCreateMode(handle, mode);
        // Any non-zero return counts as failure.
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"UpdateCreateMode failed");
        }
    }
    
    /**
     * Returns the current padchar for the table.
     * 
     * @return padchar
     */
    public char GetPadChar() throws CTException {
        return ctdb.GetPadChar(handle);
    }
    
    /**
     * Returns the current value of the dlmchar for the table.
     * 
     * @return dlmchar
     */
    public char GetDlmChar() throws CTException {
        return ctdb.GetDlmChar(handle);
    }
    
    /**
     * Set the current padchar and dlm char for the table.
     * 
     * @param Padchar  New pad char for this table.
     * @param Dlmchar  New delimiter char for this table.
     */
    public void SetPadChar(char Padchar,char Dlmchar) throws CTException {
        int eRet;
        
        // The pad and delimiter characters are set together in one call.
        eRet = ctdb.SetPadChar(handle, Padchar, Dlmchar);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"SetPadChar failed");
        } 
    }
 
    /** Update the padchar and dlm char for the table.
     * 
     * @param Padchar New padchar to use.
     * @param Dlmchar New dlmchar to use.
     * @param Rebuild whether to rebuild.
     */
    public void UpdatePadChar(char Padchar, char Dlmchar, boolean Rebuild) throws CTException {
        int eRet;
        
        // The Rebuild flag is passed to ctdb unchanged.
        eRet = ctdb.UpdatePadChar(handle, Padchar, Dlmchar, Rebuild);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"UpdatePadChar failed");
        }
    }
    
    /**
     * Returns a boolean indicating whether a field has been deleted from the table.
     * @return true if field is deleted, false otherwise
     */
    public boolean HasDelField(){
        return ctdb.HasDelField(handle);
    }
    
    /**
     * Sets the file path and file name for an index.
     * @param IndexNumber Index number.
     * @param Path index path.
     * @param Filename name of index file.
     */
    public void SetIndexFilename(int IndexNumber, String Path, String Filename) throws CTException {
        // A lookup failure throws from GetIndex, so no path or file name is set for a missing
        // index.
        GetIndex(IndexNumber).setFileName(Path, Filename);
    }
    
    /**
     * Sets the file path and file name for an index.
     * @param IndexName Index name.
     * @param Path index path.
     * @param Filename name of index file.
     */
    public void SetIndexFilename(String IndexName, String Path, String Filename) throws CTException {
        GetIndex(IndexName).setFileName(Path, Filename);
    }
    
    /**
     * Retrieves the filename of an index.
     * @param IndexNumber Index number.
     */
    public String GetIndexFilename(int IndexNumber) throws CTException{
        // The file name is read through a fresh index wrapper; a missing index throws first.
        return GetIndex(IndexNumber).getFileName();
    }

    /**
     * Retrieves the filename of an index.
     * @param IndexName Index name.
     */
    public String GetIndexFilename(String IndexName) throws CTException {
        return GetIndex(IndexName).getFileName();
    }

    
    /**
     * Return the datno number for this table.
     *
     * @return Table datno
     */
    public int GetDatno() throws CTException {
        int Retval;
        
        // A negative datno means failure; the reason is taken from GetError.
        Retval = ctdb.GetDatno(handle);
        if(Retval < 0){
            throw new CTException(ctdb.GetError(handle),"can't retrieve datno");
        }
        return Retval;
    }
    
    /**
     * Return the idxno number for the desired index number.
     *
     * @param IndexNumber number of index to retrieve
     * @return Index idxno
     */
    public int GetIdxno(int IndexNumber) throws CTException {
        int Retval;
        
        // A negative idxno means failure; the reason is taken from GetError.
        Retval = ctdb.GetIdxnoByNumber(handle, IndexNumber);
        if(Retval < 0){
            throw new CTException(ctdb.GetError(handle),"can't retrieve idxno");
        }
        return Retval;
    }
    
    /**
     * Return the idxno number for the desired index name.
     *
     * @param IndexName name of index to retrieve
     * @return Index idxno
     */
    public int GetIdxno(String IndexName) throws CTException {
        int Retval;
        
        // Same rule as the numbered form: negative means failure, with the reason taken from
        // GetError.
        Retval = ctdb.GetIdxnoByName(handle, IndexName);
        if(Retval < 0){
            throw new CTException(ctdb.GetError(handle),"can't retrieve idxno");
        }
        return Retval;
    }
    
    /**
     * Remove table.
     */
    public void Remove() throws CTException {
        int eRet;
        
        eRet = ctdb.RemoveTable(handle);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"can't remove table");
        }
    }
    
    /**
     * Clear all field default value.
     */
    public void ClearAllFieldDefaultValue() throws CTException {
        int eRet;
        
        eRet = ctdb.ClearAllFieldDefaultValue(handle);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't clear all field default value");
        }
    }
    
    /**
     * Get table status
     *
     * @return the current status of the table.
     */
    public int GetStatus(){
        return ctdb.GetTableStatus(handle);
    }
    
    /**
     * Get table owner.
     *
     * @return the table owner.
     */
    public String GetOwner(){
        return ctdb.GetTableOwner(handle);
    }
    
    /**
     * Set the table owner; a null or empty owner is passed as null.
     */
    public void SetOwner(String owner) throws CTException {
        int eRet;
        
        // Null and empty are treated alike. Both reach ctdb as null, so an empty string is never
        // passed through.
        if (owner==null || owner.length()==0)
            eRet=ctdb.SetTableOwner(handle, null);
        else
            eRet=ctdb.SetTableOwner(handle, owner);
        
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't set table owner");
        }
    }
    
    /**
     * Rebuild table
     *
     * @param Mode  Mode of the request.
     */
    public void Rebuild(int Mode) throws CTException {
        int eRet;
        
        eRet = ctdb.RebuildTable(handle, Mode);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't rebuild table");
        }
    }
    
    
    /**
     * Compact table by rebuilding it with mode 8.
     */
    public void Compact() throws CTException {
        // Same as Rebuild(8), so failures carry Rebuild's message and code.
        Rebuild(8);
    }
    
    /**
     * Attach table.
     *
     * @param datno - Number to be assigned to the table.
     */
     public void Attach(int datno) throws CTException {
         int eRet;
         
         // datno is passed through unchanged; any non-OK code is thrown.
         eRet = ctdb.AttachTable(handle, datno);
         if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't attach table");
        }
    }
     
     /**
      * Detach table.
      */
     
     public void Detach() throws CTException {
         int eRet;
         
         eRet = ctdb.DetachTable(handle);
         if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't detach table");
        }
     }
     
     /**
      * Move a segment in an index to a new location in the index.
      */
      public void MoveSegment(CTIndex Index, int segNumber,int newIndex) throws CTException {
          // A thin delegate to the index wrapper; its exceptions pass through.
          Index.moveSegment(segNumber,newIndex);
      }
      
      /**
      * Move a segment in an index to a new location in the index.
      */
      public void MoveSegment(int indexNumber, int segNumber,int newIndex) throws CTException {
          // The index is looked up first, so a bad number throws before any segment moves.
          GetIndex(indexNumber).moveSegment(segNumber,newIndex);
      }
      
      /**
      * Move a segment in an index to a new location in the index.
      */
      public void MoveSegment(String indexName, int segNumber,int newIndex) throws CTException {
          GetIndex(indexName).moveSegment(segNumber,newIndex);
      }
      
    /**
     * Partition admin
     *
     * @param PartName - The name of the partition to perform admin functions on.
     * @param PartMode - The mode of the partition operation to perform.
     *
     * Returns: the partition status when PartMode has bit 0x800 set; otherwise 0.
     */
    
        public int PartAdminByName(String PartName,int PartMode) throws CTException {
            int eRet;
            int PartStatus=0;
        
        eRet = PartStatus = ctdb.PartAdminByName(handle, PartName, PartMode, PartStatus);
        if(eRet != CTDBRET.OK.getErrno() && (PartMode & 0x800) != 2048){
            throw new CTException(eRet,"Can't perform partition admin");
        }
        // 0x800 is 2048, so this test is true exactly when that one bit of PartMode is set,
        // whatever the other bits hold. For example, 0x0801 & 0x800 gives 2048 and passes, while
        // 0x0401 & 0x800 gives 0 and the method returns 0.
        if((PartMode & 0x800) == 2048){
            return PartStatus;
        }
        return 0;
    }
        
    
    /**
     * Partition admin by number
     *
     * @param PartNumber - The number of the partition to perform admin functions on.
     * @param PartMode - The mode of the partition operation to perform.
     *
     * Returns: the partition status when PartMode has bit 0x800 set; otherwise 0.
     */
        public int PartAdminByNumber(int PartNumber,int PartMode) throws CTException {
            int eRet;
            int PartStatus=0;
        
        eRet = PartStatus = ctdb.PartAdminByNumber(handle, PartNumber, PartMode, PartStatus);
        if(eRet != CTDBRET.OK.getErrno() && (PartMode & 0x800) != 2048){
            throw new CTException(eRet,"Can't perform partition admin");
        }
        // Same bit test as in PartAdminByName: only bit 0x800 (2048) of PartMode decides which
        // value is returned.
        if((PartMode & 0x800) == 2048){
            return PartStatus;
        }
        return 0;
    }
    
    
    /**
     * Set identity or auto-increment field.
     * 
     * @param FieldName - Name of an existing field to become an identity field.
     * @param Seed      - Seed value for the identity column.
     * @param Increment - Increment value for the identity column.
     */
    public void SetIdentityField(String FieldName,long Seed,long Increment) throws CTException {
        int eRet;
        
        // Seed and increment are passed as given, with no range check here.
        eRet = ctdb.SetIdentityField(handle,FieldName,Seed,Increment);
        if(eRet != CTDBRET.OK.getErrno()){
            throw new CTException(eRet,"Can't set the field as identity");
        }
    }
    
    /**
     * Get the number entries in specified index.
     * @param index - Index number.
     */
    public long NumberOfKeyEntries(int index) throws CTException {
        long Retval;
        
        // A negative count means failure, and the reason comes from the table's last error. Zero
        // is returned as a valid count.
        Retval = ctdb.NumberOfKeyEntries(handle, index);
        if(Retval < 0){
            throw new CTException(ctdb.GetError(handle),"NumberOfKeyEntries failed");
        }
        return Retval;
    }
    
    /**
     * Get the number entries in specified index.
     * @param indexName - Index name.
     */
    public long NumberOfKeyEntries(String indexName) throws CTException{
        return NumberOfKeyEntries(ctdb.GetIndexNbrByName(handle, indexName));
    }
    
    
    /**
     * Get identity or auto-increment field previously set via a call to
     * SetIdentityField
     * @return identity or auto-increment field
     */
    public String GetIdentityField() {
    	// No error check: the string from ctdb is returned as it is.
    	return ctdb.GetIdentityField(handle);
    }

    
    /**
     * Get identity field's seed.
     * @return seed of identity field
     * @throws CTException
     */
    public long GetIdentityFieldSeed() throws CTException {
        long Retval;
        int ErrCode;

    	// Every long is a possible seed, so the return value cannot mark failure. The table's
    	// error code is checked instead, and it decides whether the value is returned.
    	Retval = ctdb.GetIdentityFieldSeed(handle);
        ErrCode = ctdb.GetError(handle);
        if(ErrCode != CTDBRET.OK.getErrno()){
    			throw new CTException(ErrCode, "Cannot get identity field seed.");
    	}
    	return Retval;
    }

    /**
     * Get identity field's increment.
     * @return increment of identity field
     * @throws CTException
     */
    public long GetIdentityFieldIncrement() throws CTException {
        long Retval;
        int ErrCode;

    	// Same pattern as the seed: any long is a valid increment, so GetError decides success.
    	Retval = ctdb.GetIdentityFieldIncrement(handle);
        ErrCode = ctdb.GetError(handle);
        if(ErrCode != CTDBRET.OK.getErrno()){
    			throw new CTException(ErrCode,"Cannot get identity field increment.");
    	}
    	return Retval;
    }

    /**
     * Get last used identity of this table instance.
     * @return last identity value
     * @throws CTException
     */
    public long GetLastIdentity() throws CTException {
        long Retval;
        int ErrCode;

        // Same pattern: the value is kept only if GetError reports OK straight after the call.
        Retval = ctdb.GetLastIdentity(handle);
        ErrCode = ctdb.GetError(handle);
        if(ErrCode != CTDBRET.OK.getErrno()){
    			throw new CTException(ErrCode,"Cannot get identity value.");
    	}
    	return Retval;
    }

    /**
     * get the binary setting of a field
     *
     * @param FieldNumber the field number
     * @return the field's binary setting       
     */
    public int GetBinaryFlag(int FieldNumber) throws CTException {
        // A temporary CTField wraps the handle only to read the flag. Nothing holds on to it after
        // the method returns.
        CTHandle pField = ctdb.GetField(handle, FieldNumber);
        if(pField == null){
            throw new CTException(ctdb.GetError(handle),"Can't retrieve field");
        }
        CTField field = new CTField();
        field.setHandle(pField);
        return field.getBinaryFlag();
    }

    /**
     * get the binary setting of a field
     *
     * @param FieldName the field name
     * @return the field's binary setting       
     */
    public int GetBinaryFlag(String FieldName) throws CTException {
        // A null handle means the name did not resolve; the reason comes from GetError.
        CTHandle pField = ctdb.GetFieldByName(handle, FieldName);
        if(pField == null){
            throw new CTException(ctdb.GetError(handle),"Can't retrieve field");
        }
        CTField field = new CTField();
        field.setHandle(pField);
        return field.getBinaryFlag();
    }

   /**
     * set the binary setting of a field
     *
     * @param FieldNumber the field number
     * @param Flag the binary flag
     */
    public void SetBinaryFlag(int FieldNumber,int Flag) throws CTException {
        // The flag is written through a temporary CTField wrapped around the looked-up handle.
        CTHandle pField = ctdb.GetField(handle, FieldNumber);
        if(pField == null){
            throw new CTException(ctdb.GetError(handle),"Can't retrieve field");
        }
        CTField field = new CTField();
        field.setHandle(pField);
        field.setBinaryFlag(Flag);
    }

    /**
     * set the binary setting of a field
     *
     * @param FieldName the field name
     * @param Flag the binary flag
     */
    public void SetBinaryFlag(String FieldName,int Flag) throws CTException {
        // Same as the numbered form, with the field found by name.
        CTHandle pField = ctdb.GetFieldByName(handle, FieldName);
        if(pField == null){
            throw new CTException(ctdb.GetError(handle),"Can't retrieve field");
        }
        CTField field = new CTField();
        field.setHandle(pField);
        field.setBinaryFlag(Flag);
    }
    
    /**
     * Clone table
     * Clones the structure definition of this table to the target table.
     * 
     * @param target      the receiving table
     * @param targetName  the name for the cloned table.
     */
    public void Clone(CTTable target, String targetName) throws CTException {
    	
    	// Argument order matters. The target's handle comes first and receives the definition,
    	// under targetName. This table's handle is the source and is passed last.
    	int eRet = ctdb.CloneTable(target.getHandle(), targetName, this.handle);
    	
    	if (eRet != CTDBRET.OK.getErrno()) {
    		throw new CTException(eRet, "Can't clone table");
    	}
    }
    
    public CTResultSet CreateResultSet(String Name) throws CTException {
        // The new result set is constructed with this table object.
        return new CTResultSet(this, Name);
    }
    
    /**
     * Create an MRT table
     * 
     * @param Name
     * @param ParentName
     * @param CreateMode
     * @param Filter
     * @throws CTException
     */
    public void CreateMRTTable(String Name,String ParentName,int CreateMode,String Filter) throws CTException {
    	
    	int eRet = ctdb.CreateMRTTable(handle, Name, ParentName, CreateMode, Filter);
    	
    	if (eRet != CTDBRET.OK.getErrno()) {
    		throw new CTException(eRet, "Can't create MRT table");
    	}
    } 

    public CTResultSet GetResultSetByName(String Name) throws CTException {
    	
        CTHandle pRSet = ctdb.GetResultSetByName(this.handle, Name);
        if(pRSet == null) {
        	// A missing result set is reported as NULHANDLE, not as the table's last error code.
        	throw new CTException(CTDBRET.NULHANDLE.getErrno(), "Can't retrieve result set by name");
        }
        // The wrapper is built on this table first and then given the looked-up handle.
        CTResultSet Retval = new CTResultSet(this);
        Retval.handle = pRSet;
        
        return Retval;
    } 
    
    public CTFullTextIndex AddFullTextIndex(String name) throws CTException
    {
        CTFullTextIndex Retval = new CTFullTextIndex();
        // The CTFullTextIndex above is created before the call and dropped if the handle is null.
        // The reason then comes from GetError.
        CTHandle pIndex = ctdb.AddFTI(handle, name);
        if(pIndex == null){
            throw new CTException(ctdb.GetError(handle),"Can't add new index to table");
        }

        Retval.setHandle(pIndex);
        return Retval;
    }

    public void DelFullTextIndex(int indexNumber) throws CTException
    {
        // ctdb's own return code is carried into the exception.
        int eRet = ctdb.DelFTI(handle, indexNumber);
        if(eRet != CTDBRET.OK.getErrno()){
     			throw new CTException(eRet,"Can't delete index");
        }		

    }

    public void DelFullTextIndex(String indexName) throws CTException
    {
        // Same two steps as DelIndex(String): a failed name lookup is reported as NOSUCHINDEX, and
        // the delete by number is never attempted.
        int FTIno = ctdb.GetFTINbrByName(handle, indexName);
        if(FTIno < 0){
            throw new CTException(CTDBRET.NOSUCHINDEX.getErrno(),"Can't delete index");
        }
        DelFullTextIndex(FTIno);
    }

    public CTFullTextIndex GetFullTextIndex(int indexNumber) throws CTException
    {
        // A null handle is failure, and the reason comes from the table's last error.
        CTHandle pIndex = ctdb.GetFTI(handle, indexNumber);
        if(pIndex == null){
            throw new CTException(ctdb.GetError(handle),"Can't retrieve index");
        }

        CTFullTextIndex Retval = new CTFullTextIndex();
        Retval.setHandle(pIndex);
        return Retval;
    }

    public CTFullTextIndex GetFullTextIndex(String name) throws CTException
    {
        // A null handle is failure, and the reason comes from the table's last error.
        CTHandle pIndex = ctdb.GetFTIByName(handle, name);
        if(pIndex == null){
     			throw new CTException(ctdb.GetError(handle),"Can't retrieve index");
        }

        CTFullTextIndex Retval = new CTFullTextIndex();
        Retval.setHandle(pIndex);
        return Retval;
    }

    public int GetFullTextIndexCount()
    {
        // No error check: the count from ctdb is returned as it is.
        return ctdb.GetTableFTICount(handle);
    }

    public void SetFullTextIndexOption(CTFullTextIndex Index, int option, String svalue, int ivalue) throws CTException
    {
        // Both svalue and ivalue are passed on unchanged to the index wrapper.
        Index.setOption(option, svalue, ivalue);
    }

    public void SetFullTextIndexOption(int indexNbr, int option, String svalue, int ivalue) throws CTException
    {
        // The lookup throws before any option is set if the full-text index is missing.
        GetFullTextIndex(indexNbr).setOption(option, svalue, ivalue);
    }

    public void SetFullTextIndexOption(String indexName, int option, String svalue, int ivalue) throws CTException
    {
        // As above, with the index found by name.
        GetFullTextIndex(indexName).setOption(option, svalue, ivalue);
    }
    
    public int GetPartitionIndexNbr()
    {
        // No error check: the number from ctdb is returned as it is.
        return ctdb.GetPartitionIndexNbr(handle);
    }
}
