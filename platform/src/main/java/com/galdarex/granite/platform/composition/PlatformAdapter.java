package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.dynamicattributes.DynamicAttributePersistenceProvider;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.Discriminated;
import com.galdarex.granite.platform.persistence.dao.DomainFilterer;
import com.galdarex.granite.platform.persistence.dao.DomainUtils;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.PersistedLockingSupport;
import com.galdarex.granite.platform.persistence.dao.QueryHelper;
import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.EmptyKey;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * The Granite Platform Adapter converts compositions to DTOs in the Granite
 * Persistence SDK.
 */
public class PlatformAdapter extends ComponentAdapterImpl {

  /**
   * A logger for this class.
   */
  private Logger logger = LoggerFactory.getLogger(PlatformAdapter.class);

  /**
   * The Data Access Object that this Adapter maps to compositions.
   */
  private DAO dao = null;

  /**
   * A Map of parameters provided by component metadata.
   */
  private Map<String, Object> params = null;


  /**
   * Default constructor, no initialization performed.
   *
   */
  public PlatformAdapter() {

  }

  /**
   * Constructor that initializes this adapter with the specified
   * parameter map.
   *
   * @param params the parameter map to initialize the adapter with
   *
   */
  public PlatformAdapter(Map<String, Object> params) {

    this.params = params;

  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void setParameters(Map<String, Object> params) {

    this.params = params;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, Object> getParameters() {

    return params;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Type getAdapterType() {

    return Type.PLATFORM;
  }

  /**
   * Sets the Data Access Object this adapter maps to compositions.
   *
   * @param  dao the dao to map to compositions
   */
  public void setDao(DAO dao) {

    this.dao = dao;
  }

  /**
   * Returns the Data Access Object this adapter maps to compositions.
   *
   * @return   the dao to map to compositions
   */
  public DAO getDao() {

    return dao;
  }


  /**
   * protected AdapterMetadataProvider getAdapterMetadataProvider() --> This returns
   * the adapter metadata provider it's a convenience method.
   *
   * @return adapterMetadataProvider
   *
   */
  protected AdapterMetadataProvider getAdapterMetadataProvider() {

    // Requires the parameter map to be set and to hold an AdapterMetadataProvider under this key.
    return (AdapterMetadataProvider) getParameters().get("AdapterMetadataProvider");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void initialize() throws PlatformException {

    // An injected dao takes precedence. The "DAO_INSTANCE" parameter is consulted only when none
    // was set. A missing dao is only logged, so later calls that use the dao will fail.
    if (dao == null) {
      dao = (DAO) getParameters().get("DAO_INSTANCE");
      if (dao == null) {
        logger.warn("DAO retrieved from the parameters map was NULL");
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <S extends Serializable> List<S> query(TransferObject dto,
      ComponentMap map, int compNo, Serializable instance, FetchSpec spec)
      throws PlatformException {

    com.galdarex.granite.platform.persistence.dto.FetchSpec platformSpec =
        mapCompositionFetchSpec(dto, map, compNo, (TransferObject) instance, spec);

    List rslts = queryByDtoAndBindings(dto, platformSpec, (DTO) instance);

    return rslts;
  }

  private List getAssocsFromAbstractBindingDtos(TransferObject dto) throws Exception {
    AdapterMetadataProvider adapterMetadataProvider = getAdapterMetadataProvider();
    List<AbstractBindingDTO> bindingDtos;
    bindingDtos = adapterMetadataProvider.getAbstractBindingDtosFromExample(this, dto, false);
    if (CollectionUtils.isEmpty(bindingDtos)) {
      return null;
    }

    DAO bindingDao = adapterMetadataProvider.getBindingDAO(this, dto.getClass());
    if (bindingDao == null) {
      return null;
    }

    String objectTableName; // the main dao's table name
    String objectBindingTableName; // the binding dao's table name
    String ourKeyName;

    objectTableName = dao.getTableName();
    objectBindingTableName = bindingDao.getTableName();
    // Only the first key column is used, so the join treats the object's key as a single column.
    ourKeyName = dao.getKeyMetadata().getFields()[0].getColumnName();

    StringBuilder query = new StringBuilder();
    query.append("select o.* from ").append(objectTableName).append(" o");
    // Starts with "1=1" so every later condition can be prefixed with " and " whether or not
    // anything came before it.
    StringBuilder whereClause = new StringBuilder(" where 1=1");

    List<Object> paramList = new ArrayList<Object>();

    int index = 0;
    // Each binding gets its own alias (b1, b2, ...) so several bindings can be joined to the same
    // table. A binding with no target id becomes a left join plus "id is null", which matches
    // objects that lack that binding. A binding with a target id becomes an inner join that
    // requires it.
    for (AbstractBindingDTO bindingDto : bindingDtos) {
      String alias = "b" + (index + 1);
      index++;
      String bindingName = bindingDto.getBindingName();
      Long targetType = bindingDto.getTargetObjectType();
      Long targetId = bindingDto.getTargetObjectId();
      if (targetId == null) {
        query.append(" left join ").append(objectBindingTableName)
            .append(" ").append(alias);
        query.append(" on (o.").append(ourKeyName).append(" = ");
        query.append(alias).append(".owning_object_id and ");
        query.append(alias).append(".binding_name = ? and ");
        query.append(alias).append(".target_object_type = ?)");
        whereClause
            .append(" and ").append(alias).append(".id is null");
        // Parameters are added in the order their placeholders appear in the SQL text. All join
        // parameters come before the discriminator parameter, because the where clause is appended
        // after every join. Two bindings, the second with a target id, give: name1, type1, name2,
        // type2, id2, then the discriminator.
        paramList.add(bindingName);
        paramList.add(targetType);
      } else {
        query.append(" join ").append(objectBindingTableName).append(" ")
            .append(alias);
        query.append(" on (o.").append(ourKeyName).append(" = ");
        query.append(alias).append(".owning_object_id and ");
        query.append(alias).append(".binding_name = ? and ");
        query.append(alias).append(".target_object_type = ? and ");
        query.append(alias).append(".target_object_id = ?)");
        paramList.add(bindingName);
        paramList.add(targetType);
        paramList.add(targetId);
      }
    }
    if (dao instanceof Discriminated) {
      Discriminated discriminatedDao = (Discriminated) dao;
      whereClause
          .append(" and o.")
          .append(discriminatedDao.getDiscriminatorMetadata().getColumnName());
      whereClause.append(" = ?");
      paramList.add(discriminatedDao.getDiscriminatorValue());
    }
    query.append(whereClause);
    Object[] params = paramList.toArray(new Object[0]);
    List results = JDBCUtils.doQuery(getPlatformRegionalDataSource().getConnection(), query
        .toString(), params, dao.getDTOClass(), dao, getPlatformRegionalDataSource().getQueryLimit());

    return results;

  }

  /**
   * Queries by the binding targets of the given DTO, combined with the
   * fields set on the primary platform DTO.
   *
   * @param dto the original query by example DTO
   * @param primaryPlatformDto primary platform DTO
   * @return a list of results, or null if there is nothing to query by
   * @throws PlatformException on an unrecoverable query error or parsing error
   *
   */
  public List<Object> queryByBindings(TransferObject dto, DTO primaryPlatformDto) throws PlatformException {

    AdapterMetadataProvider adapterMetadataProvider = getAdapterMetadataProvider();
    List<BindingQueryHolder> bindingQueries = null;
    try {
      bindingQueries = adapterMetadataProvider.getBindingQueriesFromExample(this, dto);
    } catch (Exception e) {
      if (logger.isDebugEnabled()) {
        logger.debug("PlatformAdpater.queryByBindings() caught an exception from adapterMetadataProvider: " + e.toString());
      }
      throw new PlatformException("adapterMetadataProvider.getBindingQueriesFromExample() threw an exception", "", e);
    }

    if (bindingQueries == null) {
      return null;
    }

    // The query runs only if at least one binding target has fields set. Otherwise null is
    // returned, which means there is nothing to query by.
    boolean performQuery = false;
    for (BindingQueryHolder bindingQuery : bindingQueries) {
      DTO bindingDTO = bindingQuery.getTargetObject();
      if (bindingDTO.isModified()) {
        performQuery = true;
        break;
      } 
    }      
    if (!performQuery) {
      if (logger.isDebugEnabled()) {
        logger.debug("PlatformAdpater.queryByBindings() was given a binding target with no fields set");
      }
      return null;     
    }

    DAO bindingDao = adapterMetadataProvider.getBindingDAO(this, dto.getClass());
    if (bindingDao == null) {
      if (logger.isDebugEnabled()) {
        logger.debug("PlatformAdpater.queryByBindings() could not get the binding DAO for " + dto.getClass().getName());
      }
      return null;
    }

    ComplexQueryBuilder qb = new ComplexQueryBuilder(getDao(), false, false);
    String ourKey = getDao().getKeyMetadata().getFields()[0].getFieldName();
    List<Object> params = new ArrayList<Object>();
    int i = 1;
    StringBuilder whereClause = new StringBuilder();
    // Parameters for the primary DTO are added only when it produced a clause. This keeps the
    // parameter list aligned with the placeholders that follow.
    StringBuilder primaryClause = qb.appendDTOasWhere(whereClause, getDao(), primaryPlatformDto);
    if ((primaryClause != null) && (primaryClause.length() > 0)) {
      ComplexQueryBuilder.getDTOasParameters(params, getDao(), primaryPlatformDto);
    }

    for (BindingQueryHolder bindingQuery : bindingQueries) {

      // Aliases are numbered per binding query (BND1/TGT1, BND2/TGT2, ...). The counter advances
      // only after the target alias is taken, so both aliases of one pair share the same number.
      String bindingAlias = "BND" + i;
      String targetAlias = "TGT" + i++;
      bindingQuery.setAlias(bindingAlias);
      bindingQuery.setTargetAlias(targetAlias);
      qb.addDao(bindingQuery.getBindingDao(), bindingQuery.getAlias());
      qb.addDao(bindingQuery.getTargetDao(), bindingQuery.getTargetAlias());
      StringBuilder dtoQuery = ComplexQueryBuilder.appendDTOasWhere(null, bindingQuery.getTargetAlias(),
          bindingQuery.getTargetDao(), bindingQuery.getTargetObject());
      // If any single target produces no condition, the whole query is abandoned and null is
      // returned, rather than running it without that target's condition.
      if (dtoQuery == null) {
        if (logger.isDebugEnabled()) {
          logger.debug("PlatformAdpater.queryByBindings() was given a target that resulted in no where clause");
        }
        return null;
      }
      if (whereClause.length() > 0) {
        whereClause.append(" and ");
      }
      // This clause is written with field names, not column names, because it is handed to
      // ComplexQueryBuilder.parseQuery below.
      whereClause.append(bindingQuery.getAlias()).append(".owningObjectId = ").append(ourKey);
      whereClause.append(" and ").append(bindingQuery.getAlias());
      whereClause.append(".bindingName = ?");
      params.add(bindingQuery.getBindingInstance().getBindingName());
      whereClause.append(" and ").append(bindingQuery.getAlias());
      whereClause.append(".targetObjectType = ?");
      params.add(bindingQuery.getBindingInstance().getTargetObjectType());

      whereClause.append(" and ").append(bindingQuery.getAlias());
      whereClause.append(".targetObjectId = ");
      whereClause.append(bindingQuery.getTargetAlias()).append(".");
      whereClause.append(bindingQuery.getTargetDao().getKeyMetadata().getFields()[0].getFieldName());
      whereClause.append(" and ").append(dtoQuery);
      ComplexQueryBuilder.getDTOasParameters(params, bindingQuery.getTargetDao(),
          bindingQuery.getTargetObject());
    }

    ComplexQuery cq = qb.parseQuery(whereClause.toString());
    // Asks for unique rows, since joining several binding rows can match the same primary row more
    // than once.
    cq.setUnique(true);

    List<Object> results = null;
    try {
      results = ComplexQueryBuilder.executeQuery(
        getPlatformRegionalDataSource(), getDao(), cq, params.toArray(), FetchSet.FetchPrimary);
    }
    catch (SQLException s) {
      if (logger.isDebugEnabled()) {
        logger.debug("PlatformAdpater.queryByBindings() caught a SQL exception: " + s.toString());
      }
      throw new PlatformException("PlatformAdapter.queryByBindings caught a SQL exception", "", s);
    }
    if (logger.isDebugEnabled()) {
      logger.debug("PlatformAdpater.queryByBindings() returning " +
        (results == null ? "null" : results.size()));
    }
    return results;
  }


  /**
   * This queries from DTO and Binding DTOs. This first get's a set of
   * binding queries from the given DTO. This should work for One/Many
   * queries.
   *
   * @param primarySdkDTO primary DTO from SDK
   * @param platformSpec platform FetchSpec which should be used
   * @param primaryPlatformDTO primary platform DTO
   * @return a list of results
   * @throws PlatformException on an unrecoverable query error or parsing error
   *
   */
  public List<Object> queryByDtoAndBindings(
       TransferObject primarySdkDTO, com.galdarex.granite.platform.persistence.dto.FetchSpec platformSpec,
       DTO primaryPlatformDTO) throws PlatformException {

    AdapterMetadataProvider adapterMetadataProvider = getAdapterMetadataProvider();
    List<BindingQueryHolder> bindingQueries = null;
    try {
      bindingQueries = adapterMetadataProvider.getBindingQueriesFromExample(this, primarySdkDTO);
    } catch (Exception e) {
      if (logger.isDebugEnabled()) {
        logger.debug("PlatformAdpater.queryByDtoAndBindings() caught an exception from adapterMetadataProvider: " + e.toString());
      }
      throw new PlatformException("adapterMetadataProvider.getBindingQueriesFromExample() threw an exception", "", e);
    }

    List<Object> results = null;
    boolean didOne = false;
    boolean hasDynAttrs = false;

    StringBuilder selectClause = new StringBuilder();
    StringBuilder whereClause = new StringBuilder();
    List<Object> params = new ArrayList<Object>();

    if (DaoUtils.hasDynamicAttributeQuery(dao, primaryPlatformDTO)) {
      hasDynAttrs = true;
    }

    // the select and where pieces are built separately so we know whether anything was appended
    boolean didPrimary = false;
    // With no fetch spec, every column is selected. Otherwise appendSelect reports how many
    // columns it added. A count of 0 skips the query entirely, and the method then returns null.
    if (platformSpec == null) {
      selectClause.append("select US.*");
      didPrimary = true;
    } else {
      selectClause.append("select ");
      didPrimary = QueryHelper.appendSelect(selectClause, FetchSet.getFetchSet(dao, platformSpec),
          dao, true, false) != 0;
    }

    if (didPrimary == true) {
      selectClause.append(" from ").append(dao.getTableName()).append(" US");

      // When appendWhere adds nothing, " where " is written here so that later conditions can
      // follow it. The where text is attached to the select only if some condition was actually
      // appended, so a bare " where " never reaches the SQL.
      didOne = QueryHelper.appendWhere(whereClause, primaryPlatformDTO, dao, false, false, true, hasDynAttrs, false, "US");

      if (didOne) {
        // Parameter order is: primary DTO fields, then the discriminator, then each binding
        // subquery's parameters. This matches the order the conditions are written.
        DaoUtils.getFieldsAsParameters(params, dao, primaryPlatformDTO, DaoUtils.Mode.query, false, null, null);
      }
      else {
        // only used if a later condition is appended
        whereClause.append(" where ");
      }

      if (dao instanceof Discriminated) {
        Discriminated discriminatedDao = (Discriminated) dao;
        if (didOne) {
          whereClause.append(" and ");
        } else {
          didOne = true;
        }
        whereClause.append("US.").append(discriminatedDao.getDiscriminatorMetadata().getColumnName());
        whereClause.append(" = ?");
        params.add(discriminatedDao.getDiscriminatorValue());
      }

      // Domain filtering is applied only when the data source enforces domains and the dao
      // implements DomainFilterer. Afterwards a condition is treated as present, so any binding
      // condition that follows is joined with " and ".
      if (getPlatformRegionalDataSource().enforceDomains() && dao instanceof DomainFilterer) {
        DomainUtils.addDomainFiltering(getPlatformRegionalDataSource(), whereClause, "us", false, didOne);
        didOne = true;
      }

      if (bindingQueries != null) {
        for (BindingQueryHolder bindingQuery : bindingQueries) {
          if (didOne) {
            whereClause.append(" and ");
          } else {
            didOne = true;
          }
          addBindingQuery(whereClause, params, primarySdkDTO, "US", bindingQuery);
        }
      }

      // the where clause is added only if some condition was appended
      if (didOne) {
        selectClause.append(whereClause);
      }

      try {
        if (logger.isDebugEnabled()) {
          logger.debug("PlatformAdpater.queryByDtoAndBindings() query is: " + selectClause.toString());
        }
        results = JDBCUtils.doQuery(getPlatformRegionalDataSource().getConnection(),
            selectClause.toString(), params.toArray(), dao.getDTOClass(), dao, getPlatformRegionalDataSource().getQueryLimit());

        boolean needDynAttrs = dao instanceof DynamicAttributePersistenceProvider;
        boolean hasBindings  = dao instanceof com.galdarex.granite.platform.persistence.dao.BindingProvider;

        // Dynamic attributes and bindings are loaded row by row after the main query. This means
        // one call per returned DTO for each kind.
        if (needDynAttrs || hasBindings) {
          DynamicAttributePersistenceProvider attrProvider = null;
          com.galdarex.granite.platform.persistence.dao.BindingProvider bindingProvider = null;
          if (needDynAttrs) {
            attrProvider = (DynamicAttributePersistenceProvider) dao;
          }
          if (hasBindings) {
            bindingProvider = (com.galdarex.granite.platform.persistence.dao.BindingProvider) dao;
          }

          for (Object o : results) {
            if (needDynAttrs) {
              attrProvider.loadGenericDynamicAttributes(getPlatformRegionalDataSource(), (DTO) o);
            }
            if (hasBindings) {
              bindingProvider.loadBindings(getPlatformRegionalDataSource(), (DTO) o);
            }
          }
        }
      }
      catch (Exception s) {
        if (logger.isDebugEnabled()) {
          logger.debug("PlatformAdpater.queryByDtoAndBindings() caught a SQL exception: " + s.toString());
        }
        throw new PlatformException("PlatformAdapter.queryByDtoAndBindings caught am exception", "", s);
      }

      if (logger.isDebugEnabled()) {
        logger.debug("PlatformAdpater.queryByDtoAndBindings() returning " +
          (results == null ? "null" : results.size()));
      }
      return results;

    }

    // Reached only when the fetch spec selected no columns, so the result is null.
    return results;
  }

  /**
   * This creates a [not] exists subquery using a Binding DTO.
   * <code>
   * [NOT] EXISTS(SELECT ... FROM binding_table BM [, target_table TGT]
   *     WHERE BM.owning_object_id = prim_alias.key and
   *        Optional:  BM.binding_name = ? and
   *        Optional:  BM.target_object_type = ? and
   *        Optional:  TGT.key = BM.target_object_id and TGT. ............. = ?
   * </code>
   * @param sb --- A String builder; a new one is created if null
   * @param params -- A list of parameters
   * @param primarySdkDto TransferObject corresponding to primary DTO from SDK
   * @param primarySdkAlias The alias of the primary table in the outer query
   * @param holder --- the binding query
   * @return the string builder with the subquery appended
   * @throws PlatformException on an error building the query
   *
   */
  public StringBuilder addBindingQuery(StringBuilder sb, List<Object> params,
       TransferObject primarySdkDto,
       String primarySdkAlias, BindingQueryHolder holder) throws PlatformException {

    if (sb == null) {
      sb = new StringBuilder();
    }

    AbstractBindingDTO bindingDTO = holder.getBindingInstance();
    String bindingName = bindingDTO.getBindingName();
    DAO targetDAO = null;
    DTO targetDTO = holder.getTargetObject();
    boolean doingNot = false;
    boolean hasTarget = false;
    String targetTable = null;
    String targetKeyCol = null;
    if (targetDTO != null) {
      targetDAO = holder.getTargetDao();
      targetTable = targetDAO.getTableName();
      targetKeyCol = targetDAO.getKeyMetadata().getFields()[0].getColumnName();
    }
    Long targetType = bindingDTO.getTargetObjectType();
    Long targetId = bindingDTO.getTargetObjectId();

    // The target takes part only if it has modified fields and a target DAO; otherwise it is
    // ignored. Without a usable target, a binding with no target id becomes "not exists", meaning
    // the object must have no such binding.
    if ((targetDTO != null) && (targetDTO.isModified() && targetDAO != null)) {
        if (logger.isDebugEnabled()) {
          logger.debug("PlatformAdpater.addBindingQuery(), has targetDTO, doing case f");
        }
      hasTarget = true;
    }
    else {
        if (logger.isDebugEnabled()) {
          logger.debug("PlatformAdpater.addBindingQuery(), no valid target object, doing case 1, 2 or 4");
        }
      if (bindingDTO.getTargetObjectId() == null) {
        doingNot = true;
      }
    }
    DAO bindingDAO = getAdapterMetadataProvider().getBindingDAO(this, primarySdkDto.getClass());
    String primaryKeyCol = getDao().getKeyMetadata().getFields()[0].getColumnName();

    if (targetDAO != null) {
      targetTable = holder.getTargetDao().getTableName();
      targetKeyCol = holder.getTargetDao().getKeyMetadata().getFields()[0].getColumnName();
    }

    if (doingNot) {
      sb.append(" not");
    }
    if (!hasTarget) {
      sb.append(" exists( select BM.owning_object_id from ");
      sb.append(bindingDAO.getTableName()).append(" BM ");
    }
    else {
      sb.append(" exists( select TGT.").append(targetKeyCol).append(" from ");
      sb.append(bindingDAO.getTableName()).append(" BM, ");
      sb.append(targetTable).append(" TGT ");
    }
    // Example output without a target: " not exists( select BM.owning_object_id from <binding
    // table> BM where BM.owning_object_id = US.<key> and BM.binding_name = ?)".
    sb.append("where BM.owning_object_id = ").append(primarySdkAlias).append(".").append(primaryKeyCol);
    // Binding name and target type are each optional. A null value adds neither its condition nor
    // its parameter, so placeholders and parameters stay in step.
    if (bindingName != null) {
      sb.append(" and BM.binding_name = ?");
      params.add(bindingName);
    }
    if (targetType != null) {
      sb.append(" and BM.target_object_type = ?");
      params.add(targetType);
    }
    if (targetId != null) {
      sb.append(" and BM.target_object_id = ?");
      params.add(targetId);
    }
    if (hasTarget) {
      sb.append(" and TGT.").append(targetKeyCol).append(" = BM.target_object_id");
      StringBuilder dtoQuery = ComplexQueryBuilder.appendDTOasWhere(null, "TGT", holder.getTargetDao(),
          holder.getTargetObject());
      // A target that yields no condition is still joined by key, so the subquery only requires
      // that the bound target exists.
      if (dtoQuery != null) {
        sb.append(" and ").append(dtoQuery);
        ComplexQueryBuilder.getDTOasParameters(params, holder.getTargetDao(), holder.getTargetObject());
      }

    }
    sb.append(")");
    return sb;
  }

  /**
   * This creates a derived binding query equation to a targetDTO
   * <code>
   * EXISTS(SELECT TGT.key FROM
   *    binding_table1 BM1,
   *    binding_table2 BM2,
   *    ...,
   *    target_table TGT
   *    WHERE ... and
   * 1. BM1.owning_object_id = primaryObjectKey and
   * 2. BM1.binding_name = ?
   * 3. optional: AND BMX.owning_object_id = BMY.target_object_id
   * 4. optional: AND BMX.binding_name = ?
   * 5.        : AND TGT.target_key = BM<LAST>.target_object_id
   * 6.        : AND TGT. ............. = ?
   * </code>
   * @param sb --- A String builder; a new one is created if null
   * @param params -- A list of parameters
   * @param primaryObjectKey the expression for the primary object's key in the outer query
   * @param holder --- a binding query helper
   * @return the string builder with the subquery appended, or null if there are no relative bindings
   * @exception SQLException A generic SQLException
   *
   */
  public StringBuilder addDerivedBindingQuery(StringBuilder sb, List<Object> params,
       String primaryObjectKey,
       BindingQueryHolder holder) throws PlatformException, SQLException {

    // Null relative bindings mean no derived query, and callers receive null instead of a builder.
    if (holder.getRelativeBindings() == null) {
      return null;
    }

    if (sb == null) {
      sb = new StringBuilder();
    }

    String targetKeyCol = holder.getTargetDao().getKeyMetadata().getFields()[0].getColumnName();
    sb.append(" exists( select TGT.").append(targetKeyCol).append(" from ");
    int bindingNo = 1;
    for (DerivedBindingHolder.RelativeBinding rel : holder.getRelativeBindings()) {
      DAO bindingDAO = DAOSingletonFactory.getDAO(rel.getBindingDaoClass());
      sb.append(bindingDAO.getTableName()).append(" BM").append(bindingNo++);
      sb.append(", ");
    }
    sb.append(holder.getTargetDao().getTableName()).append(" TGT");
    bindingNo = 1;
    // Chains the binding tables: BM1 is owned by the primary object, and each later BMk is owned
    // by the target of BM(k-1). With two bindings: "BM1.owning_object_id = key and
    // BM1.binding_name = ? and BM2.owning_object_id = BM1.target_object_id and BM2.binding_name =
    // ?".
    for (DerivedBindingHolder.RelativeBinding rel : holder.getRelativeBindings()) {
      if (bindingNo == 1) {
        sb.append(" where BM1.owning_object_id = ").append(primaryObjectKey);
        sb.append(" and BM1.binding_name = ?");
        params.add(rel.getBindingName());
      }
      else {
        sb.append(" and ").append("BM").append(bindingNo).append(".owning_object_id = ");
        sb.append("BM").append(bindingNo-1).append(".target_object_id");
        sb.append(" and BM").append(bindingNo).append(".binding_name = ?");
        params.add(rel.getBindingName());
      }
      bindingNo++;
    }

    // After the loop, bindingNo is one past the last binding, so bindingNo - 1 names the last
    // table in the chain. The target is joined to that table.
    sb.append(" and TGT.").append(targetKeyCol).append(" = BM").append(bindingNo - 1).append(".").append("target_object_id");

    StringBuilder dtoQuery = ComplexQueryBuilder.appendDTOasWhere(null, "TGT", holder.getTargetDao(),
        holder.getTargetObject());
    if (dtoQuery != null) {
      sb.append(" and ").append(dtoQuery);
      ComplexQueryBuilder.getDTOasParameters(params, holder.getTargetDao(), holder.getTargetObject());
    }
    sb.append(")");
    return sb;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Long count(Serializable instance) throws PlatformException {


    try {
      return dao.count(getPlatformRegionalDataSource(), (DTO) instance);
    } catch (SQLException e) {
      throw new PlatformException("PlatformAdapter.getCount got a SQLException", "", e);
    } catch (Exception e) {
      throw new PlatformException(e);
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public <S extends Serializable, T extends TransferObject> List<S> polymorphicQuery(T dto, SubclassedComposedDAO dao, int compNo, Serializable instance, FetchSpec spec) throws PlatformException {

    // query each subclass dao, sharing the row limit between them
    List<S> results = new ArrayList<S>();

    // Shares one row limit across all subclass DAOs, so the combined result never exceeds the data
    // source's query limit. For example, with a limit of 100, if the first subclass returns 60
    // rows, the second is queried with a limit of 40. Once the limit reaches 0, the remaining
    // subclasses are skipped.
    PlatformAdapter subAdapter = clone();
    LongKey ourKey = ((ComposedObject) dto).getKey();
    int origRowLimit = getPlatformRegionalDataSource().getQueryLimit();
    int newRowLimit = origRowLimit;

    try {
    for (ComposedDAO subDao : dao.getSubclassDAOs()) {

      if (newRowLimit <= 0) {
        break;
      }

      ComposedObject subObj = (ComposedObject) subDao.getDTOInstance();
      dto.shallowCopyTo(subObj);
      subObj.setKey(ourKey);

      // associate the subadapter with this subclass dao
      DTO platformDTO = (DTO) subDao.getComponentMap().getComponent(0);
      DAO platformDAO = DAOSingletonFactory.getDAO(platformDTO.getDaoClassName());
      subAdapter.setDao(platformDAO);
      // A single sub-adapter is reused for every subclass. Its dao is replaced on each pass before
      // it is attached to that subclass's first component, so each subclass query runs against its
      // own platform DAO.
      subDao.getComponentMap().getComponentHolder(0).setAdapter(subAdapter);
      getPlatformRegionalDataSource().setQueryLimit(newRowLimit);
      List<S> subRslts = (List<S>) subDao.query(subObj, spec);
      results.addAll(subRslts);
      newRowLimit -= subRslts.size();
    }
    } finally {

    // Puts back the limit that was in effect on entry, because the loop above changed it on the
    // shared data source.
    getPlatformRegionalDataSource().setQueryLimit(origRowLimit);
    }
    return results;

  }


  /**
   * A clone method that doesn't clone.  This simply creates a new platform adapter and assigns
   * the existing data source to it.  This is used only in special use cases.
   *
   * @return a new adapter with an assigned data source.
   *
   */
  @Override
  public PlatformAdapter clone() {
    // Does not copy the dao or the object type id, so the caller must call setDao before using the
    // copy, as polymorphicQuery does. The parameter map is shared, not copied.
    PlatformAdapter subAdapter = new PlatformAdapter();
    subAdapter.setPlatformRegionalDataSource(getPlatformRegionalDataSource());
    subAdapter.setPlatformDataSource(getPlatformDataSource());
    subAdapter.setParameters(getParameters());
    return subAdapter;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public Serializable get(Key key, FetchSpec spec) throws PlatformException {

    try {
      // Only the fetch spec and this adapter's dao matter for mapping, so the other arguments can
      // be null.
      com.galdarex.granite.platform.persistence.dto.FetchSpec platformSpec =
          mapCompositionFetchSpec(null, null, -1, null, spec);
      return dao.get(getPlatformRegionalDataSource(), key, platformSpec);
    } catch (SQLException e) {
      throw new PlatformException("PlatformAdapter.query got a SQLException", "", e);
    }

  }


  /**
   * {@inheritDoc}
   */
  @Override
  public Key insert(Serializable dto) throws PlatformException {

    try {

      // insert and check assigned key
      Key platformKey = dao.insert(getPlatformRegionalDataSource(), (DTO) dto);

      // A missing key is returned as EmptyKey, so callers never receive null from insert.
      if (platformKey != null) {

        return platformKey;
      } else {

        return EmptyKey.getInstance();
      }
    } catch (SQLException e) {
      throw new PlatformException("PlatformAdapter.insert got a SQLException", "", e);
    }

  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void update(Key key, Serializable instance) throws PlatformException {

    try {
      dao.update(getPlatformRegionalDataSource(), key, (DTO) instance);
    } catch (SQLException e) {
      throw new PlatformException("PlatformAdapter.update got a SQLException", "", e);
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void delete(Key key) throws PlatformException {

    try {
      dao.delete(getPlatformRegionalDataSource(), key);
    } catch (SQLException e) {
      throw new PlatformException("PlatformAdapter.delete got a SQLException", "", e);
    }

  }

  /**
   * Always returns 0.
   * @param component the component
   * @return 0
   */
  @Override
  public int getComponentTypeId(Serializable component) {

    return 0;

  }


  /**
   * Converts the given platform DTO, or list of DTOs, into composed objects
   * and loads them into the target field.
   *
   */
  public static void loadFieldFromDTO(Class composedDtoClass, Field target, Object source, FetchSpec spec) {

    if (source == null) {
      return;
    }

    // handle 0 to many queries
    if (List.class.isInstance(source)) {

      // make sure we have a list
      if (!List.class.isAssignableFrom(target.getValueClass())) {
        return;
      }

      // iterate and convert
      List<DTO> dtos = (List<DTO>) source;
      if (dtos.size() < 1) {
        return;
      }

      ArrayList rslts = new ArrayList(dtos.size());
      ComponentMap map = null;
      ComposedObject rslt;
      for (DTO dto : dtos) {

        rslt = null;
        try {
          rslt = (ComposedObject) composedDtoClass.newInstance();
        } catch (Exception e) {
          return;
        }

        // One component map is created from the first object and reused for every DTO in the list.
        if (map == null) {
          try {
            map = rslt.getComponentMapInstance();
          } catch (Exception e) {
            return;
          }
        }
        map.setComponent(0, dto);
        map.loadFromComponents(rslt, spec);
        rslts.add(rslt);
      }

      target.load(rslts);

    } else {


      DTO dto = (DTO) source;
      ComposedObject rslt = null;
      ComponentMap map = null;

      try {
        rslt = (ComposedObject) composedDtoClass.newInstance();
        map = rslt.getComponentMapInstance();
      } catch (Exception e) {
        return;
      }

      map.setComponent(0, dto);
      map.loadFromComponents(rslt, spec);

      // A single DTO goes into a ManagedList through loadOne. Other list-typed fields receive
      // nothing, and non-list fields receive it through load.
      if (target instanceof List) {
        if (target instanceof ManagedList) {
          ((ManagedList) target).loadOne(rslt);
        }
      } else {
        target.load(rslt);
      }
    }


  }

  /**
   * Converts the given composed object, or managed list of composed objects,
   * into platform DTOs and stores them into the target field.
   *
   */
  public static void storeFieldToDTO(Object source, Field target) {

    if (source == null) {
      return;
    }

    // Added, updated and deleted objects are routed to add, addUpdated and addDeleted
    // respectively. The result list is cleared between groups so that no object is recorded twice.
    if (source instanceof ManagedList) {
      ManagedList<ComposedObject> objs = (ManagedList<ComposedObject>) source;
      CollectionField targetField = (CollectionField) target;

      List<TransferObject> rslts = new ArrayList<TransferObject>();
      ComponentMap map = null;

      // The component map is passed through all three conversions so it is created only once. If a
      // conversion returns null, the next group tries to create it again.
      map = convertList(objs.getAddedObjects(), map, rslts);
      if (!rslts.isEmpty()) {
        for (TransferObject obj : rslts) {
          targetField.add(obj);
        }
        rslts.clear();
      }

      map = convertList(objs.getUpdatedObjects(), map, rslts);
      if (!rslts.isEmpty()) {
        for (TransferObject obj : rslts) {
          targetField.addUpdated(obj);
        }
        rslts.clear();
      }

      map = convertList(objs.getDeletedObjects(), map, rslts);
      if (!rslts.isEmpty()) {
        for (TransferObject obj : rslts) {
          targetField.addDeleted(obj);
        }
      }


    } else {
      ComposedObject obj = (ComposedObject) source;
      ComponentMap map = null;
      try {
        map = obj.getComponentMapInstance();
      } catch (Exception e) {
        return;
      }
      map.storeToComponents(obj);
      // Only a modified object goes through set; an unmodified one goes through load.
      if (obj.isModified()) {
        target.set(map.getComponent(0));
      } else {
        target.load(map.getComponent(0));
      }
    }

  }

  /**
   * Converts each composed object to its primary component and adds it to rslts.
   *
   * @param inList List<ComposedObject>
   * @param map ComponentMap
   * @param rslts List
   * @return the component map used, or null if none could be created
   */
  @SuppressWarnings({"unchecked"})
  private static ComponentMap convertList(List<ComposedObject> inList, ComponentMap map, List rslts) {

    if (inList == null || inList.isEmpty()) {
      return map;
    }

    for (ComposedObject obj : inList) {
      if (map == null) {
        try {
          map = obj.getComponentMapInstance();
        } catch (Exception e) {
          return null;
        }
      }
      // Clears the components left by the previous object before storing the next, so nothing
      // carries over from one conversion to the next.
      map.clearComponents();
      map.storeToComponents(obj);
      map.storeBindingsToComponents(obj);

      rslts.add(map.getComponent(0));
    }
    return map;
  }

  /**
   * Using the settings in the composition FetchSpec, determines
   * the platform FetchSpec to use.
   *
   * @param dto -- the original query by example DTO
   * @param map -- the ComponentMap
   * @param compNo -- the component index;
   * @param instance -- the query by example instance
   * @param compSpec -- the fetchspec
   *
   * @return FetchSpec -- the platform FetchSpec which should be used.
   *
   */
  protected com.galdarex.granite.platform.persistence.dto.FetchSpec mapCompositionFetchSpec(TransferObject dto, ComponentMap map, int compNo, TransferObject instance,
                                                                                             FetchSpec compSpec) {
    // Mapping: a null spec gives PRIMARY, and KEY gives a spec with just the first key field.
    // ASSOCIATIONS gives ALL. Every other mode gives PRIMARYANDATTRIBUTES when dynamic attributes
    // are requested, and PRIMARY otherwise. A null dynamic-attribute flag counts as not requested.
    if (compSpec == null) {
      return com.galdarex.granite.platform.persistence.dto.FetchSpec.PRIMARY;
    }

    com.galdarex.granite.platform.persistence.dto.FetchSpec platformSpec = null;

    if (compSpec.getMode() == FetchSpec.Mode.KEY) {
      platformSpec = new com.galdarex.granite.platform.persistence.dto.FetchSpec();
      KeyMetadata keyMeta = dao.getKeyMetadata();
      // If there is no key metadata, the returned spec is empty.
      if (keyMeta != null && keyMeta.getFields()[0] != null) {
        platformSpec.add(keyMeta.getFields()[0].getDtoFieldNo());
      }

    } else if (compSpec.getMode() == FetchSpec.Mode.ATTRIBUTES) {
      if (compSpec.getFetchDynamicAttributes() != null && compSpec.getFetchDynamicAttributes())
      {
        platformSpec = com.galdarex.granite.platform.persistence.dto.FetchSpec.PRIMARYANDATTRIBUTES;
      } else {
        platformSpec = com.galdarex.granite.platform.persistence.dto.FetchSpec.PRIMARY;
      }
    } else if (compSpec.getMode() == FetchSpec.Mode.ASSOCIATIONS) {
      platformSpec = com.galdarex.granite.platform.persistence.dto.FetchSpec.ALL;
    } else if (compSpec.getMode() == FetchSpec.Mode.CUSTOM) {
      if (compSpec.getFetchDynamicAttributes() != null && compSpec.getFetchDynamicAttributes()) {
        platformSpec = com.galdarex.granite.platform.persistence.dto.FetchSpec.PRIMARYANDATTRIBUTES;
      } else {
        platformSpec = com.galdarex.granite.platform.persistence.dto.FetchSpec.PRIMARY;
      }
    } else {
      if (compSpec.getFetchDynamicAttributes() != null && compSpec.getFetchDynamicAttributes()) {
        platformSpec = com.galdarex.granite.platform.persistence.dto.FetchSpec.PRIMARYANDATTRIBUTES;
      } else {
        platformSpec = com.galdarex.granite.platform.persistence.dto.FetchSpec.PRIMARY;
      }
    }
    return platformSpec;
  }

  /**
   * Create a deep copy of this adapter.
   *
   * known issues: does not deep copy the dao.
   *
   * @return PlatformAdapter
   */
  @Override
  public PlatformAdapter deepCopy() {
    PlatformAdapter adapter = new PlatformAdapter();
    // The parameter map is shared with the new adapter, so changes made through either adapter are
    // visible to both.
    if (getParameters() != null) {
      adapter.setParameters(getParameters());
    }
    if (getObjectTypeId() != null) {
      adapter.setObjectTypeId(getObjectTypeId());
    }
    if (dao != null) {
      // The dao is fetched from DAOSingletonFactory by class rather than copied.
      adapter.setDao(DAOSingletonFactory.getDAO(dao.getClass()));
    }
    return adapter;
  }

  /**
   * Copies this adapter's parameters, object type id and dao into the given adapter.
   *
   * @param adapter the PlatformAdapter to copy this adapters data into
   * @return copied into adapter.
   */
  public PlatformAdapter copyInto(PlatformAdapter adapter) {
    if (getParameters() != null) {
      adapter.setParameters(getParameters());
    }
    if (getObjectTypeId() != null) {
      adapter.setObjectTypeId(getObjectTypeId());
    }
    if (dao != null) {
      adapter.setDao(DAOSingletonFactory.getDAO(dao.getClass()));
    }
    return adapter;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean tryLockByKey(Key<?> key, String sessionId) throws PlatformException {
    DAO<?> dao = getDao();
    // Locking works only for DAOs that implement PersistedLockingSupport. Any other dao raises an
    // unchecked IllegalStateException rather than a PlatformException.
    if (dao instanceof PersistedLockingSupport) {
      PersistedLockingSupport lockDao = (PersistedLockingSupport) dao;
      try {
        return lockDao.tryLockByKey(getPlatformRegionalDataSource(), key, sessionId);
      } catch (SQLException e) {
        throw new PlatformException("PlatformAdapter.tryLockByKey got a SQLException", "", e);
      }
    }
    throw new IllegalStateException("Attempt to lock not lockable object with key=" + key + " class=" + dao.getDTOClass().getName());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean releaseLockByKey(Key<?> key, String sessionId) throws PlatformException {
    DAO<?> dao = getDao();
    if (dao instanceof PersistedLockingSupport) {
      PersistedLockingSupport lockDao = (PersistedLockingSupport) dao;
      try {
        return lockDao.releaseLockByKey(getPlatformRegionalDataSource(), key, sessionId);
      } catch (SQLException e) {
        throw new PlatformException("PlatformAdapter.releaseLockByKey got a SQLException", "", e);
      }
    }
    throw new IllegalStateException("Attempt to unlock not lockable object with key=" + key + " class=" + dao.getDTOClass().getName());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LockDetails getLockDetailsByKey(Key<?> key) throws PlatformException {
    DAO<?> dao = getDao();
    if (dao instanceof PersistedLockingSupport) {
      PersistedLockingSupport lockDao = (PersistedLockingSupport) dao;
      try {
        return lockDao.getLockDetailsByKey(getPlatformRegionalDataSource(), key);
      } catch (SQLException e) {
        throw new PlatformException("PlatformAdapter.lockDetailsByKey got a SQLException", "", e);
      }
    }
    throw new IllegalStateException("Attempt to get lock details for not lockable object with key=" + key + " class=" + dao.getDTOClass().getName());
  }

}
