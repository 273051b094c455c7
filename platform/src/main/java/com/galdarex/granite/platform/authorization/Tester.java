/*
 * Builds and tears down a fixed authorization fixture through platform beans obtained from
 * PlatformReferenceItem. The fixture is one application, two databases, twelve permissions and six
 * roles linked through parent roles, plus database-to-role mappings for the session user and an
 * optional admin user. createAZ3TestData registers these in dependency order and re-reads each
 * permission and role after inserting it, so later steps use the stored records.
 * destroyAZ3TestData unregisters the application by name, and initialize runs destroy before
 * create. Each method removes the beans it created in a finally block and only prints any removal
 * error.
 */
package com.galdarex.granite.platform.authorization;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
import com.galdarex.granite.platform.ejb.Authorizer;
import com.galdarex.granite.platform.ejb.Registrator;
import com.galdarex.granite.platform.ejb.User;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.user.UserClientCache;

import java.util.ArrayList;

/**
 * Responsible for creating/destroying initial test data for Authorization test scenarios.
 */
public class Tester
{

	/**
	 * Used both to register the application and to look it up again; destroyAZ3TestData finds the
	 * fixture only through this name.
	 */
	private static final String az3TestAppName = "AZ3-TestApplication";
	private static final String testDb1Name = "TestDb1";
	private static final String testDb2Name = "TestDb2";
	
	
	/**
	 * Returns the same fixed names the fixture registers, so callers can look up the application
	 * and databases it creates.
	 */
	public static String getAZ3TestAppName() {
		return az3TestAppName;
	}

	public static String getTestDb1Name() {
		return testDb1Name;
	}

	public static String getTestDb2Name() {
		return testDb2Name;
	}


	/**
	 * Creates initial test data used by test scenarios.
	 */
	public static void createAZ3TestData( UserSession userSession ) throws Exception
	{

		// Get Refence Item.
		PlatformReferenceItem ref = PlatformReferenceItem.getInstance();

		// Get the Authorizer Bean.
		Authorizer authorizer;
		// A creation failure is rethrown as a plain Exception that carries only the message text,
		// not the original exception.
		try {
			authorizer = ref.getAuthorizerHome().create();
		} catch (Exception e) {
			throw new Exception("Error creating authorizer bean instance: " + e.getLocalizedMessage());
		}

		// Get the Registrator Bean.
		Registrator registrator;
		try {
			registrator = ref.getRegistratorHome().create();
		} catch (Exception e) {
			throw new Exception("Error creating registrator bean instance: " + e.getLocalizedMessage());
		}

		// Get the User Bean.
		User user;
		try {
			user = ref.getUserHome().create();
		} catch (Exception e) {
			throw new Exception("Error creating user bean instance: " + e.getLocalizedMessage());
		}
		

		// The finally below removes all three beans whether the creation steps complete or throw
		// part way.
		try
		{
			// Register Application.
			ApplicationRegistryDTO applicationRegistryDTO = new ApplicationRegistryDTO();
			applicationRegistryDTO.setName(az3TestAppName);
			applicationRegistryDTO.setDescription(az3TestAppName);
			String platformUserName = userSession.getPlatformContext().getUserName();
			// The session's own user is attached to the application here and later receives the
			// database-to-role mappings.
			UserDTO platformUser = UserClientCache.getInstance().getUser(userSession, platformUserName); 
			applicationRegistryDTO.getUsers().add(platformUser);
			// This user may not exist in every environment.
			UserDTO testAppAdminUser = UserClientCache.getInstance().getUser
			(userSession, "test_app_admin");
			// The same null check guards the mapping step below, so when this user is absent it is
			// neither attached nor mapped.
			if (testAppAdminUser != null) applicationRegistryDTO.getUsers().add(testAppAdminUser);
			// A null key is treated as failure; its value becomes the application id for both
			// databases, every permission and every role.
			LongKey applicationKey = registrator.registerApplication(userSession, applicationRegistryDTO);
			if ( applicationKey == null ) {
				throw new Exception("Error registering application " + applicationRegistryDTO.getName() + ".");
			}
			
			// Register Database 1.
			DatabaseRegistryDTO databaseRegistryDTO =new DatabaseRegistryDTO();
			databaseRegistryDTO.setName(testDb1Name);
			databaseRegistryDTO.setApplicationId(applicationKey.getKeyValue());
			// The database keys are kept because the final mappings pair database 1 with ROLE-B
			// and database 2 with ROLE-D.
			LongKey database1Key = registrator.registerDatabase(userSession, databaseRegistryDTO);
			if ( database1Key == null ) {
				throw new Exception("Error registering database " + testDb1Name + ".");
			}

			// Register Database 2.
			databaseRegistryDTO =new DatabaseRegistryDTO();
			databaseRegistryDTO.setName(testDb2Name);
			databaseRegistryDTO.setApplicationId(applicationKey.getKeyValue());
			LongKey database2Key = registrator.registerDatabase(userSession, databaseRegistryDTO);
			if ( database2Key == null ) {
				throw new Exception("Error registering database " + testDb2Name + ".");
			}
			
			// Create Permissions.
			String[] permissionNames = {
			"PERMISSION-A", "PERMISSION-B", "PERMISSION-C", "PERMISSION-D",
			"PERMISSION-E", "PERMISSION-F", "PERMISSION-G", "PERMISSION-H",
			"PERMISSION-I", "PERMISSION-J", "PERMISSION-K", "PERMISSION-L"
			};
			// The list follows the order of permissionNames, so index 0 is PERMISSION-A and index
			// 11 is PERMISSION-L; each role below takes one adjacent pair by index, for example
			// ROLE-A takes 0 and 1 and ROLE-F takes 10 and 11.
			ArrayList<PermissionDTO> permissionDTOList = new ArrayList<PermissionDTO>();
			for ( String permissionName : permissionNames)
			{
				PermissionDTO permissionDTO = new PermissionDTO();
				permissionDTO.setApplicationId(applicationKey.getKeyValue());
				permissionDTO.setName(permissionName);
				permissionDTO.setDescription(permissionName + " Description");
				LongKey permissionKey = authorizer.insertApplicationPermission(userSession, permissionDTO);
				if ( permissionKey == null ) {
					throw new Exception("Error creating permission " + permissionName + ".");
				}
				
				// The permission is re-read by its new key so that the list, and the roles built
				// from it, hold the stored record rather than the unsaved DTO.
				permissionDTO = authorizer.getApplicationPermission(userSession, permissionKey);
				if ( permissionDTO == null ) {
					throw new Exception("Could not get permission " + permissionName + ".");
				}
				permissionDTOList.add(permissionDTO);
			}

			// Create Role A.
			RoleDTO roleADTO = new RoleDTO();
			roleADTO.setApplicationId(applicationKey.getKeyValue());
			roleADTO.setName("ROLE-A");
			roleADTO.setDescription("ROLE-A Description");
			ManagedList<PermissionDTO> permissionDTOList2 = roleADTO.getPermissions();
			permissionDTOList2.add(permissionDTOList.get(0));
			permissionDTOList2.add(permissionDTOList.get(1));
			// Roles are inserted in parent-first order: A and E have no parents, B has A and E, C
			// has B, D has A, F has E. Each parent must already be stored and re-read before a
			// child lists it.
			LongKey roleKey = authorizer.insertApplicationRole(userSession, roleADTO);
			if ( roleKey == null ) {
				throw new Exception("Error creating role " + roleADTO.getName() + ".");
			}
			// The variable is replaced by the stored role, which is the object that ROLE-B and
			// ROLE-D later list as a parent.
			roleADTO = authorizer.getApplicationRole(userSession, roleKey);
			if ( roleADTO == null ) {
				throw new Exception("Could not get role ROLE-A.");
			}
			
			// Create Role E.
			RoleDTO roleEDTO = new RoleDTO();
			roleEDTO.setApplicationId(applicationKey.getKeyValue());
			roleEDTO.setName("ROLE-E");
			roleEDTO.setDescription("ROLE-E Description");
			permissionDTOList2 = roleEDTO.getPermissions();
			// ROLE-E takes indexes 8 and 9, PERMISSION-I and PERMISSION-J, and is created before
			// ROLE-B because ROLE-B names it as a parent.
			permissionDTOList2.add(permissionDTOList.get(8));
			permissionDTOList2.add(permissionDTOList.get(9));
			roleKey = authorizer.insertApplicationRole(userSession, roleEDTO);
			if ( roleKey == null ) {
				throw new Exception("Error creating role " + roleEDTO.getName() + ".");
			}
			roleEDTO = authorizer.getApplicationRole(userSession, roleKey);
			if ( roleEDTO == null ) {
				throw new Exception("Could not get role ROLE-E.");
			}

			// Create Role B.
			RoleDTO roleBDTO = new RoleDTO();
			roleBDTO.setApplicationId(applicationKey.getKeyValue());
			roleBDTO.setName("ROLE-B");
			roleBDTO.setDescription("ROLE-B Description");
			permissionDTOList2 = roleBDTO.getPermissions();
			permissionDTOList2.add(permissionDTOList.get(2));
			permissionDTOList2.add(permissionDTOList.get(3));
			// ROLE-B is the only role with two parents, ROLE-A and ROLE-E.
			ManagedList<RoleDTO> RoleDTOList = roleBDTO.getParentRoles();
			RoleDTOList.add(roleADTO);
			RoleDTOList.add(roleEDTO);
			roleKey = authorizer.insertApplicationRole(userSession, roleBDTO);
			if ( roleKey == null ) {
				throw new Exception("Error creating role " + roleBDTO.getName() + ".");
			}
			// The stored ROLE-B supplies the role id used in the mappings and is the parent given
			// to ROLE-C.
			roleBDTO = authorizer.getApplicationRole(userSession, roleKey);
			if ( roleBDTO == null ) {
				throw new Exception("Could not get role ROLE-B.");
			}

			// Create Role C.
			RoleDTO roleCDTO = new RoleDTO();
			roleCDTO.setApplicationId(applicationKey.getKeyValue());
			roleCDTO.setName("ROLE-C");
			roleCDTO.setDescription("ROLE-C Description");
			permissionDTOList2 = roleCDTO.getPermissions();
			permissionDTOList2.add(permissionDTOList.get(4));
			permissionDTOList2.add(permissionDTOList.get(5));
			RoleDTOList = roleCDTO.getParentRoles();
			RoleDTOList.add(roleBDTO);
			roleKey = authorizer.insertApplicationRole(userSession, roleCDTO);
			if ( roleKey == null ) {
				throw new Exception("Error creating role " + roleCDTO.getName() + ".");
			}
			roleCDTO = authorizer.getApplicationRole(userSession, roleKey);
			if ( roleCDTO == null ) {
				throw new Exception("Could not get role ROLE-C.");
			}

			// Create Role D.
			RoleDTO roleDDTO = new RoleDTO();
			roleDDTO.setApplicationId(applicationKey.getKeyValue());
			roleDDTO.setName("ROLE-D");
			roleDDTO.setDescription("ROLE-D Description");
			permissionDTOList2 = roleDDTO.getPermissions();
			permissionDTOList2.add(permissionDTOList.get(6));
			permissionDTOList2.add(permissionDTOList.get(7));
			RoleDTOList = roleDDTO.getParentRoles();
			RoleDTOList.add(roleADTO);
			roleKey = authorizer.insertApplicationRole(userSession, roleDDTO);
			if ( roleKey == null ) {
				throw new Exception("Error creating role " + roleDDTO.getName() + ".");
			}
			// The stored ROLE-D supplies the role id mapped to database 2.
			roleDDTO = authorizer.getApplicationRole(userSession, roleKey);
			if ( roleDDTO == null ) {
				throw new Exception("Could not get role ROLE-D.");
			}

			// Create Role F.
			RoleDTO roleFDTO = new RoleDTO();
			roleFDTO.setApplicationId(applicationKey.getKeyValue());
			roleFDTO.setName("ROLE-F");
			roleFDTO.setDescription("ROLE-F Description");
			permissionDTOList2 = roleFDTO.getPermissions();
			permissionDTOList2.add(permissionDTOList.get(10));
			permissionDTOList2.add(permissionDTOList.get(11));
			RoleDTOList = roleFDTO.getParentRoles();
			RoleDTOList.add(roleEDTO);
			roleKey = authorizer.insertApplicationRole(userSession, roleFDTO);
			if ( roleKey == null ) {
				throw new Exception("Error creating role " + roleFDTO.getName() + ".");
			}
			roleFDTO = authorizer.getApplicationRole(userSession, roleKey);
			if ( roleFDTO == null ) {
				throw new Exception("Could not get role ROLE-F.");
			}

			// Assign user and database to role.
			ManagedList<UserDbRoleMapDTO> userDbRoleMapDTOList = platformUser.getDbRoleMappings();
			userDbRoleMapDTOList.add(
			UserDbRoleMapDTO.newUserDbRoleMapDTO(platformUser.getUserId(), database1Key.getKeyValue(), roleBDTO.getRoleId()));
			userDbRoleMapDTOList.add(
			UserDbRoleMapDTO.newUserDbRoleMapDTO(platformUser.getUserId(), database2Key.getKeyValue(), roleDDTO.getRoleId()));
			user.updateUser(userSession, platformUser);
			// The admin user receives the same two mappings as the platform user, with its own
			// user id.
			if (testAppAdminUser != null) {
				userDbRoleMapDTOList = testAppAdminUser.getDbRoleMappings();
				userDbRoleMapDTOList.add(
				UserDbRoleMapDTO.newUserDbRoleMapDTO(testAppAdminUser.getUserId(), database1Key.getKeyValue(), roleBDTO.getRoleId()));
				userDbRoleMapDTOList.add(
				UserDbRoleMapDTO.newUserDbRoleMapDTO(testAppAdminUser.getUserId(), database2Key.getKeyValue(), roleDDTO.getRoleId()));
				user.updateUser(userSession, testAppAdminUser);
			}
			
		}
		finally
		{
			// Remove Beans.
			try {
				// Each removal has its own try, so a failure removing one bean does not stop the
				// others from being removed.
				authorizer.remove();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				registrator.remove();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				user.remove();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 * Undoes the work of createAZ3TestData( UserSession userSession ).
	 */
	public static void destroyAZ3TestData( UserSession userSession ) throws Exception
	{
		// Get Refence Item.
		PlatformReferenceItem ref = PlatformReferenceItem.getInstance();

		// Get the Registator Bean.
		Registrator registrator;
		try {
			registrator = ref.getRegistratorHome().create();
		} catch (Exception e) {
			throw new Exception("Error creating registrator bean instance: " + e.getLocalizedMessage());
		}

		try
		{
			// Unregister the application if it exists.
			ApplicationRegistryDTO applicationRegistryDTO = 
			registrator.getRegisteredApplication(userSession, az3TestAppName);
			// A missing application is not an error, so destroy does nothing when no fixture with
			// this name exists.
			if (applicationRegistryDTO != null)
			{
				// The registry key is cast to LongKey because unregisterApplication takes that
				// type.
				registrator.unregisterApplication(userSession, (LongKey) applicationRegistryDTO.getKey());
				// Verify that the application was unregistered.
				applicationRegistryDTO = registrator.getRegisteredApplication(userSession, az3TestAppName);
				boolean unregistered = (applicationRegistryDTO == null) ? true : false;
				if (!unregistered) {
					throw new Exception("The application was not unregistered as expected.");
				}
			}
		}
		finally
		{
			// Remove Bean.
			try {
				registrator.remove();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 *  Initializes test data for tests of the Authorization capability.
	 */
	public static void initialize(UserSession userSession) throws Exception
	{
		// Destroy runs first, so any application left under the test name is unregistered before
		// create registers it again.
		Tester.destroyAZ3TestData(userSession);
		Tester.createAZ3TestData(userSession);
	}

}
