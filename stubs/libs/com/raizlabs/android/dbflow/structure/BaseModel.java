/* Small replacement of DBFlow's BaseModel, over android.database.sqlite: the base of the app's table models; their ModelAdapter does the storing. */
package com.raizlabs.android.dbflow.structure;

public class BaseModel {
}
