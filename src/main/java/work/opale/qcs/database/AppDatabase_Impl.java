/*
 * Concrete database. It builds the open helper from the supplied config, sets up change tracking
 * for the printers table, and declares no type converters, auto-migration specs or
 * auto-migrations. It also creates its PrinterDao lazily and keeps that single instance.
 */
package work.opale.qcs.database;

import sqlite.OpenHelperConfiguration;
import sqlite.OpenHelperFactory;

import openhelper.MigrationCallback;

import delegates.DatabaseOpenDelegate;

import android.content.Context;

import dao.PrinterDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import persistence.DatabaseConfig;
import persistence.TableTracker;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public static final int DEFAULT_VALUE;
  public volatile PrinterDao _printerDao;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public OpenHelperFactory createOpenHelper(final DatabaseConfig config) {
    // The open callback is tied to this database through DatabaseOpenDelegate and receives the two
    // identity strings unchanged.
    final MigrationCallback _openCallback = new MigrationCallback(config, new DatabaseOpenDelegate(this), "26d5e8a216a2c600a73d2b59292ac563", "1d02d4aa0ea9baee5e787117e3a04db0");
    final Context _context = config.context;
    final OpenHelperConfiguration _openHelperConfig = new OpenHelperConfiguration(_context, config.name, _openCallback, false);
    // The factory named in config builds the helper, so the helper type is chosen by whoever
    // builds the DatabaseConfig.
    return config.openHelperFactory.create(_openHelperConfig);
  }

  @Override
  public TableTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // printers is the only tracked table, and the maps are empty because there are no shadow
    // tables or views to map.
    return new TableTracker(this, shadowTablesMap, viewTables, "printers");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // PrinterDao is listed with an empty list, so it needs no type converters.
    _typeConvertersMap.put(PrinterDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public List getAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public PrinterDao printerDao() {
    // Double-checked locking. The volatile read skips the lock once the DAO exists. The second
    // null check inside synchronized(this) stops two threads that both saw null from each building
    // one, so this method creates at most one PrinterDao.
    if (_printerDao != null) {
      return _printerDao;
    } else {
      synchronized(this) {
        if(_printerDao == null) {
          _printerDao = new PrinterDao(this);
        }
        return _printerDao;
      }
    }
  }
}
