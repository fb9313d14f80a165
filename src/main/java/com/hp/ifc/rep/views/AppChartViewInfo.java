/*
 * Holds the settings of a chart view: drawing options, axis ranges and style bits, an aggregate
 * function for the y axis, x axis and series, and the attribute paths each axis is built from. A
 * path is an array of OIDs in which entry i is the attribute at depth i, and each later entry
 * belongs to the entity the previous one references. The path getters pass the stored arrays
 * through the superclass viewAllowed check, and the path setters clear the superclass checked
 * flag. The query helpers turn those paths into AppAttributeSelection values, appending an
 * entity's ordering attribute where one applies, and build the function map and display strings.
 * load and save write the fields in one fixed order behind a version number, so a stream from an
 * older version still loads.
 */
package com.hp.ifc.rep.views;

import com.hp.ifc.io.AppStreamer;
import com.hp.ifc.io.IAppDataStream;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppRepEnum;
import com.hp.ifc.rep.AppRoleInfo;
import com.hp.ifc.types.AppColor;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppArrays;
import com.hp.ifc.util.AppList;
import com.hp.ifc.util.marshal.AppAggregateFunctionsEnum;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * Views -- Chart view.
 *
 * <p>Holds all the parameters of a chart such as functions, axis attributes
 * and display settings.
 * Only the chart constants used by IFC are duplicated.
 */
public final class AppChartViewInfo extends AppAbstractViewInfo {

  /** revision */
  public static final String REVISION = "$Revision: 36 $";

  /**
  *<p>Graphic oriented settings of the chart.
  */
  public void setGallery(short value){gallery=value;}
  /**
   * The gallery value takes its default from the private CfxGallery constants below; the setter
   * stores any short unchecked.
   */
  public short getGallery(){return gallery;}
  public void setScheme(short value){scheme=value;}
  public short getScheme(){return scheme;}
  public void setLineStyle(short value){lineStyle=value;}
  public short getLineStyle(){return lineStyle;}
  public void setAxesStyle(short value){axesStyle=value;}
  public short getAxesStyle(){return axesStyle;}
  public void setGrid(short value){grid=value;}
  public short getGrid(){return grid;}
  public void setStacked(short value){stacked=value;}
  public short getStacked(){return stacked;}
  public void setBorderStyle(short value){borderStyle=value;}
  public short getBorderStyle(){return borderStyle;}
  public void setBorder(boolean value){border=value;}
  public boolean getBorder(){return border;}
  public void setAngleX(short value){angleX=value;}
  public short getAngleX(){return angleX;}
  public void setAngleY(short value){angleY=value;}
  public short getAngleY(){return angleY;}
  public void setLineWidth(short value){lineWidth=value;}
  public short getLineWidth(){return lineWidth;}
  public void setPerspective(short value){perspective=value;}
  public short getPerspective(){return perspective;}
  public void setView3DDepth(short value){view3DDepth=value;}
  public short getView3DDepth(){return view3DDepth;}
  public void setView3DLight(short value){view3DLight=value;}
  public short getView3DLight(){return view3DLight;}
  public void setPointLabels(boolean value){pointLabels=value;}
  public boolean getPointLabels(){return pointLabels;}
  public void setBackColor(AppColor value){backColor=value;}
  public AppColor getBackColor(){return backColor;}
  public void setChart3D(boolean value){chart3D=value;}
  public boolean getChart3D(){return chart3D;}

  /** Accessor for the chart function.
  *
  * <p>Constants for the aggregate function are in AppAggregateFunctionsEnum
  */
  public void setYaxisFunction(int f){
    // Only a value that AppAggregateFunctionsEnum accepts is kept. Anything else becomes -1, which
    // every "> 0" test in this class treats as no function, so for example an invalid value also
    // drops key 0 from getFunctions.
    if (AppAggregateFunctionsEnum.valid( f )) yAxisFunction=f;
    else yAxisFunction=-1;
  }

  /**Access yfunction
  */
  public int getYaxisFunction(){return yAxisFunction;}

  /**
   * Unlike the y function, the x and series functions are stored without validation; any positive
   * value counts as a function in getFunctions, getXstring and getSerieString.
   */
  public void setXaxisFunction(int f){ xAxisFunction = f;}
  public int getXaxisFunction(){return xAxisFunction;}

  public void setSeriesFunction(int f){ seriesFunction = f;}
  public int getSeriesFunction(){return seriesFunction;}

  /** Accesor for the y-axis attribute.
  * @param attr array of oids
  */
  public void setYaxisAttribute( AppOID []attr  ) {
    // The checked flag is cleared before the new path is stored, and the array is kept by
    // reference, so later changes the caller makes to it show up here.
    super.setChecked( false );
    yAxisAttrib=attr;
  }

  /**
   * Same contract as setYaxisAttribute, for the second y path used by toAttributeSelection2 and
   * getY2string.
   */
  public void setY2Attribute( AppOID []attr  ) {
    super.setChecked( false );
    y2Attrib=attr;
  }

  /**Accesor for the x axis attribute
  */
  public void setXaxisAttribute( AppOID []attr ) {
    // Same as the other path setters: the checked flag is cleared, then the array is stored as
    // given.
    super.setChecked( false );
    xAxisAttrib=attr;
  }
  /**Accesor for the series attribute
  */
  public void setSeriesAttribute( AppOID []attr ) {
    // Same as the other path setters, for the series path read by the group-by, selection and
    // string builders.
    super.setChecked( false );
    seriesAttrib=attr;
  }


  /**
   * The lookup below runs only for a single-depth path. When that attribute has either of the two
   * tested system types, the stored field itself is set to null, so later getters and save also
   * see no y path.
   */
  public AppOID []getYaxisAttribute() {
    // a single attribute of these system types is not usable on the y axis,
    // so it is reset to null
    if ( yAxisAttrib != null && yAxisAttrib.length == 1) {
        AppAttributeInfo yInfo =
          AppObjectModel.getAttributeInfo( yAxisAttrib[0] );
        if ( yInfo != null &&
          (  yInfo.getSystemType() == 372965382L ||
             yInfo.getSystemType() == 372965381L ) ) {
          yAxisAttrib = null;
        }
    }

    // A path that viewAllowed rejects is hidden from callers but stays in the field, and save
    // still writes it.
    if ( viewAllowed( yAxisAttrib ) )
    return yAxisAttrib;
    else
    return null;
  }

  /**
   * No system-type check here, unlike getYaxisAttribute; only the viewAllowed filter applies.
   */
  public AppOID []getY2Attribute() {
    if ( viewAllowed( y2Attrib ) )
      return y2Attrib;
    else return null;
  }

  /**
   * Cache for getAvailableFields, filled on the first call. Being transient, it is left out of
   * Java serialization, and a clone shares the same array reference after super.clone.
   */
  private transient AppFieldInfo []
  sAvailableFields = null;

  /** Fetch all the fields available as axis fields, up to depth 3.
  * The result is cached.
  */
  public AppFieldInfo
  []getAvailableFields( AppRoleInfo aRoleInfo ) {
    // The list is computed once per instance from the entity's attributes; later calls return the
    // cached array whatever role is passed.
    if ( sAvailableFields == null ) {
      AppAttributeInfo[] attrs =
          getEntityInfo().getAttributes();
      // Sorting the candidates first gives the resulting field list the attributes' natural order
      // at every depth.
      AppArrays.sort( attrs );
      AppList l = new AppList( attrs.length );
        for (int att = 0; att < attrs.length; att++) {
          AppAttributeInfo attr = attrs[att];
          // Each depth-0 attribute takes one of two branches. A plain attribute is accepted when
          // its system type is outside the excluded set, its primitive type is 0, 1, 2 or 4, it is
          // shown in the field selector and it is not computed. Attributes of system type
          // 372965377L are excluded there and handled by the else-if instead.
          long st  = attr.getSystemType();
          int  pt = attr.getPrimitiveType();
          // plain attribute of a supported system and primitive type
          if ( st != 372965379L &&
               st != 372965377L &&
               st != 372965378L &&
               st != 372965381L &&
               st != 157308L &&
               ( pt == 0 || pt == 2 || pt == 1 || pt == 4 ) &&
               attrs[ att ].isShowInFieldSelector() &&
               !attrs[ att ].isComputed() )  {
            // A one-element path: the attribute is used directly from the view's own entity.
            AppOID[] tmpOid = {
              attrs[ att ].getID()
            };
            l.addItem( new AppFieldInfo(tmpOid) );
          }
          // entity reference: look one depth further
          else if ( st == 372965377L &&
                    attrs[ att ].getEntityToInfo() != null &&
                    attrs[ att ].getEntityToInfo().getID().longValue() != AppRepEnum.TemplateDefEnum.enOid
          ) {
            // The else-if has already ruled out a missing target entity and the template
            // definition entity, so the target's attributes can be read here.
            AppAttributeInfo[] attrsD2 =
              attrs[ att ].getEntityToInfo().getAttributes();
            AppArrays.sort( attrsD2 );

            // For a code target the reference itself becomes a field, through the single-OID
            // AppFieldInfo constructor. Then only depth-2 attributes that are references to other
            // code entities, shown and not computed, are added as two-element paths.
            if ( attrs[ att ].getEntityToInfo().isCode() ) {
              l.addItem( new AppFieldInfo( attrs[att].getID() ) ) ;
              for (int att2 = 0; att2 < attrsD2.length; att2++  ) {
                AppAttributeInfo
                  attr2 = attrsD2[att2];
                // Each of these conditions skips the candidate, so a null entry, a non-reference
                // or a reference to a non-code entity adds nothing.
                if ( attr2 == null ||
                  attr2.getSystemType() != 372965377L ||
                    attr2.getEntityToInfo() == null ||
                    ! attr2.getEntityToInfo().isCode() ||
                    ! attr2.isShowInFieldSelector()  ||
                    attr2.isComputed()
                )
                  continue;

                // Path [reference at depth 0, code reference at depth 1]; for example, attribute r
                // pointing to a code entity that holds code reference c gives [r, c].
                AppOID[] tmpOid = {
                  attrs[att].getID() ,
                  attrsD2[ att2 ].getID()
                };
                l.addItem( new AppFieldInfo(tmpOid) );

              }
            } // end is code
            else {
              // For a non-code target, every depth-2 attribute must pass the same primitive-type
              // filter as depth 0. Here, though, system type 372965377L is not excluded, so
              // references at this depth reach the branch at 226.
              for (int att2 = 0; att2 < attrsD2.length; att2++) {
                AppAttributeInfo
                  attr2 = attrsD2[att2];
                long st2  = attr2.getSystemType();
                int  pt2 = attr2.getPrimitiveType();
                if (
                    st2 == 372965379L ||
                    st2 == 372965378L ||
                    st2 == 372965381L ||
                    st2 == 157308L
                    )  continue ; // not supported
                // look data data type.
                if (
                    pt2 == 0 ||
                    pt2 == 2 ||
                    pt2 == 1 ||
                    pt2 == 4 )
                ;    // OK
                else
                    continue ; // Not OK
                // Fields hidden from the field selector or computed are dropped at this depth as
                // at the others.
                if (
                    attr2.isShowInFieldSelector() &&
                    ! attr2.isComputed() ) {
                  // A depth-2 reference to a non-code entity, or to the template definition
                  // entity, is expanded into three-element paths. A reference to any other code
                  // entity is offered as a two-element path ending at the reference.
                  if (  st2 == 372965377L ) {
                    // isCode is tested before the template check, and the target entity is taken
                    // as non-null here, unlike at depth 0, where it is tested.
                    if (!attr2.getEntityToInfo().isCode() ||
                        attrsD2[att2].
                            getEntityToInfo().getID().
                          longValue() == AppRepEnum.TemplateDefEnum.enOid) {
                      // not a code element: take the fields of depth 3
                      AppAttributeInfo
                        [] attrsD3 = attrsD2[ att2 ].getEntityToInfo().
                          getAttributes();
                      AppArrays.sort( attrsD3 );
                      // Depth 3 excludes system type 372965377L, so expansion stops at three
                      // levels and no deeper path is ever produced.
                      for ( int att3 = 0; att3 < attrsD3.length; att3++ ) {
                        AppAttributeInfo aCandidate = attrsD3[ att3 ];
                        long st3  = aCandidate.getSystemType();
                        int  pt3 = aCandidate.getPrimitiveType();
                        if (
                            st3 == 372965379L ||
                            st3 == 372965377L ||
                            st3 == 372965378L ||
                            st3 == 372965381L ||
                            st3 == 157308L )  continue ; // not supported
                        // look data data type.
                        if (
                            pt3 == 0 ||
                            pt3 == 2 ||
                            pt3 == 1 ||
                            pt3 == 4 )
                        ; // OK
                        else
                            continue ; // not OK
                        if ( attrsD3[ att3 ].isShowInFieldSelector() &&
                            ! attrsD3[ att3 ].isComputed() ) {
                          // Path [depth-0 reference, depth-2 reference, depth-3 attribute]; each
                          // entry is looked up in the entity the previous one points to.
                          AppOID[] tmpOid = {
                          attrs[att].getID() ,
                          attrsD2[ att2 ].getID(),
                          attrsD3[ att3 ].getID()
                          };
                          l.addItem( new AppFieldInfo(tmpOid) );
                        }
                      }
                    } else { // a code element
                       // The code reference itself ends the path; its target's attributes are not
                       // expanded.
                       AppOID[] tmpOid0 = {
                         attrs[att].getID(),
                         attrsD2[ att2 ].getID()
                       };
                       l.addItem( new AppFieldInfo(tmpOid0 ) );
                    }
                  } else {
                  // A plain depth-2 attribute of a non-code target gives [reference, attribute].
                  AppOID[] tmpOid = {
                    attrs[att].getID() ,
                    attrsD2[ att2 ].getID()
                  };
                    l.addItem( new AppFieldInfo(tmpOid) );
                  }
                }
              }
            } // end depth 2, not code
          } //end if entity on depth 0
        } // end for depth 0
      // Once assigned, the cached array is non-null, so the whole walk above is not repeated for
      // this instance.
      sAvailableFields = (AppFieldInfo[]) l.getAllItems( AppFieldInfo.class );
    } // end if sAvailableFields == null.
    // Callers get the cached array itself, so changes to its elements are seen by later callers.
    return sAvailableFields;
  } // end getAvailableFields

  /**
  * Differs from the above by the fact that it just shows depth == 0 fields.
  * Used for Y Axis completion.
  */
  public AppFieldInfo []
  getAvailableFieldsY( AppRoleInfo aRoleInfo ) {
    // Unlike getAvailableFields, this list is rebuilt on every call and looks only at depth 0.
    AppAttributeInfo[] attrs =
         getEntityInfo().getAttributes();

    AppArrays.sort( attrs );
    AppList l = new AppList( attrs.length );

    for ( int att = 0; att < attrs.length; att++ ) {
      AppAttributeInfo attr = attrs[att];
      long st  = attr.getSystemType();
      int pt = attr.getPrimitiveType();
      // The excluded system types are those of the axis list plus 372965382L, which matches one of
      // the two types that getYaxisAttribute clears.
      if (
         st == 372965379L ||
         st == 372965377L ||
         st == 372965378L ||
         st == 372965381L ||
         st == 157308L ||
         st == 372965382L
      )  continue ; // not supported
      // Only primitive type 0 passes, which is stricter than the 0, 1, 2 or 4 accepted for axis
      // fields: an attribute of primitive type 2 appears in getAvailableFields but not here.
      if ( pt != 0 )
        continue; // NOT OK
      // ensure the field is showed in the field selector and not computed
      if ( attrs[ att ].isShowInFieldSelector() &&
           !attrs[ att ].isComputed()
           ) {
        AppOID[] tmpOid = {
              attrs[ att ].getID()
          };
          l.addItem( new AppFieldInfo(tmpOid) );
      }
    } // end for depth 0
    return (AppFieldInfo[]) l.getAllItems( AppFieldInfo.class );
  } // end getavail fieldsY

  /**
   * super.clone copies fields shallowly. Only the y path gets a new array with cloned OIDs; the
   * y2, x and series arrays, the cache and the details view id stay shared with the source object.
   */
  public Object clone() throws CloneNotSupportedException {
    AppChartViewInfo r = (AppChartViewInfo)super.clone();
    if ( yAxisAttrib != null ) {
      // need to be cloned !!.
      r.yAxisAttrib  = (AppOID []) yAxisAttrib.clone();
      // Each element is cloned through its own clone method, so every entry of the y path must be
      // non-null here.
      for (int cnt = 0; cnt < yAxisAttrib.length; cnt++) {
        r.yAxisAttrib [cnt] = (AppOID) yAxisAttrib[cnt].clone();
      }
    }
    return r;
  }

  /**
   * The stored series path is returned only when viewAllowed accepts it; otherwise callers see
   * null, as if no series were set.
   */
  public AppOID []
  getSeriesAttribute(){
    // if the attribute is existing view then return it, else returns null
    if ( viewAllowed( seriesAttrib ) )
      return seriesAttrib;
    else
      return null;
  }

  /**
   * Same filter for the x path; validate, the group-by selection and the string builders all go
   * through this getter.
   */
  public AppOID []
  getXaxisAttribute(){
    // if the attribute is existing view then return it, else returns null
    if ( viewAllowed( xAxisAttrib ) )
      return xAxisAttrib;
    else
      return null;
  }

  // groups by the x axis and the series, only when there is a y function
  public AppAttributeSelection getGroupBySelection() {
    // Grouping applies only with a positive y function (default 1): the x path first, then the
    // series path when one is visible. With no y function null is returned.
    if ( getYaxisFunction() > 0 ) {
      AppAttributeSelection r = new AppAttributeSelection();
      r.putValue( getXaxisAttribute() );
      if ( getSeriesAttribute() != null ) {
        r.putValue( getSeriesAttribute() );
      }
      return r;
    }
    return null;
  }

  /**
   * The y path passes through getYaxisAttribute first, so a cleared or disallowed path is handled
   * as no y attribute.
   */
  public AppAttributeSelection toAttributeSelection() {
    return toAttributeSelection( getYaxisAttribute());
  }
  /**
   * Same selection as toAttributeSelection, built from the second y path.
   */
  public AppAttributeSelection toAttributeSelection2() {
    return toAttributeSelection( getY2Attribute());
  }

  /**
   * Builds the values in the order y, x, series. Only the last depth of the y path is used, not
   * the whole path: for example a y path [a, b] with b a plain attribute puts b's ID alone.
   */
  private AppAttributeSelection
  toAttributeSelection( AppOID[] yAxisAtt  ) {
    AppAttributeSelection r = new AppAttributeSelection();
    // With no y path, the object-id attribute of the top entity is selected instead.
    if ( yAxisAtt != null ) {
      // The path is taken to be non-empty and its last attribute to be known to the object model.
      AppAttributeInfo sAt = AppObjectModel.getAttributeInfo(
          yAxisAtt[ yAxisAtt.length-1 ]);
        // A y attribute of system type 372965377L adds a value only when it points to a code
        // entity; for a non-code target nothing is put for y.
        if ( sAt.getSystemType() == 372965377L ) {
        if ( sAt.getEntityToInfo() != null ) {
          AppEntityInfo aEnt = sAt.getEntityToInfo();
          if ( aEnt.isCode() ) {
            // For a code target, the pair [reference, the entity's default show attribute] is
            // selected rather than the reference alone.
            AppOID[] group = {
              sAt.getID() ,
              aEnt.getDefaultShowAttributeID()
            };
            r.putValue( group );
          } 
        } 
      } else {
        // Any other system type selects the last attribute's ID by itself.
        r.putValue( sAt.getID() );
      }
    }
    else {
      r.putValue( AppRepEnum.TopEntityDefEnum.atObjectId );
    }
    // The x path may gain its target's ordering attribute as an extra depth before it is put.
    AppOID[] axis = addOrderingAttribute( getXaxisAttribute() );
    r.putValue( axis );
    if ( getSeriesAttribute() != null )
    {
      axis = addOrderingAttribute( getSeriesAttribute() );
      r.putValue( axis );
    }
    return r;
  }

  /**
   * A path that isOrdered rejects is returned as given, including null. When it is ordered and its
   * last depth is a reference, a copy with the target's ordering attribute appended is returned:
   * [r] with ordering attribute o gives [r, o]. When it is ordered through the previous depth
   * instead, the result is null.
   */
  private AppOID[] addOrderingAttribute( AppOID[] attr ){
    if ( isAttributeOrdered(attr) ){
      if ( attr == null || attr.length == 0)
        return null;

      AppAttributeInfo sAt = AppObjectModel.getAttributeInfo(
          attr[attr.length-1 ] ) ;


      // Only a last depth of system type 372965377L can take the ordering attribute; any other
      // ordered path gets null at 438.
      if ( sAt.getSystemType() == 372965377L ) {

        AppEntityInfo entTo = sAt.getEntityToInfo();
        // entTo is used without a null check; isAttributeOrdered accepted this path only through a
        // non-null target entity at one of its last two depths.
        AppOID sortOID = entTo.getOrderingAttributeID();

        // append the ordering attribute as an extra depth
        if ( sortOID != null ) {
          // The new array is one longer than the input; all input entries are copied in order and
          // the ordering attribute fills the last slot.
          AppOID[] depth = new AppOID[ attr.length + 1 ];
          for( int cnt = 0; cnt < depth.length -1; cnt ++ ){
             depth[ cnt ] = attr[ cnt ];
          }
          depth[depth.length-1 ] = sortOID;
          return depth;
        } else {
          return null;
        }
      }
      return null;
    }
    // Also reached for null, since isAttributeOrdered returns false for it.
    return attr;
  }

  /**
   * Uses the filtered x path, so a disallowed path counts as not ordered.
   */
  public boolean isXaxisAttributeOrdered() {
    return isAttributeOrdered( getXaxisAttribute() );
  }

  public boolean isSeriesAttributeOrdered() {
    return isAttributeOrdered( getSeriesAttribute() );
  }

  /**
   * True when the last depth references a code entity that has an ordering attribute. When the
   * last attribute is unknown or is not a reference, the same test is applied to the depth before
   * it, if there is one. For example, [r, p], with r pointing to an ordered code entity and p
   * plain, is ordered. A zero-length array throws, because of the last-index access.
   */
  private static boolean isAttributeOrdered( AppOID[] oids ) {
    if ( oids == null )
      return false;

    AppAttributeInfo sAt = AppObjectModel.getAttributeInfo(
        oids[oids.length - 1 ] ) ;

     // A last depth that is a reference settles the answer here; the previous depth is not
     // consulted even when this test is false.
     if ( sAt != null && sAt.getEntityToInfo() != null ) {
       return sAt.getEntityToInfo().isCode() &&
              sAt.getEntityToInfo().getOrderingAttributeID() != null;
     }
     // otherwise look at the previous depth
     else if ( oids.length > 1 ) {
        // Reached only for paths of length two or more whose last attribute has no target entity.
        AppAttributeInfo subAt = AppObjectModel.getAttributeInfo(
        oids[oids.length - 2 ] ) ;
     if ( subAt != null && subAt.getEntityToInfo() != null ) {
       return subAt.getEntityToInfo().isCode() &&
              subAt.getEntityToInfo().getOrderingAttributeID() != null;
     }
  }

     // Single-depth non-reference paths, and cases where neither depth has a target entity, end
     // here.
     return false;
  }

  /**
   * Null when the x path is unset or disallowed, since isEntityRef returns false for null.
   */
  public boolean isXaxisEntityRef() {
    return isEntityRef( getXaxisAttribute() );
  }

  public boolean isSeriesEntityRef() {
    return isEntityRef( getSeriesAttribute() );
  }

  /**
   * Only the last depth decides. The path must be non-empty, and its last attribute must be known
   * to the object model, since the lookup result is used directly.
   */
  private static boolean isEntityRef( AppOID[] oids ) {
    if ( oids == null ) {
      return false;
    }

    // look at the last depth
    return ( null != AppObjectModel.getAttributeInfo(oids[oids.length - 1 ]).getEntityToInfo() );
  }


  /**
   * Keys identify the axis: 0 for y, 1 for x, 2 for series, each present only when that function
   * is positive. With the defaults (y 1, x -1, series -1) the map is {0: 1}.
   */
  public com.hp.ifc.util.marshal.AppMap getFunctions(){
    com.hp.ifc.util.marshal.AppMap r = new com.hp.ifc.util.marshal.AppMap();
    if ( getYaxisFunction() > 0 )  {
      r.setValue( new Integer( 0 ), new Integer( getYaxisFunction() ) );
    }
    if ( getXaxisFunction() > 0 )  {
      r.setValue( new Integer( 1 ), new Integer( getXaxisFunction() ) );
    }
    if ( getSeriesFunction() > 0 )  {
      r.setValue( new Integer( 2 ), new Integer( getSeriesFunction() ) );
    }
    return r;
  }

  /**
   * The id is stored as given, may be null, and is written by save after the graphic settings.
   */
  public void setDetailsView( AppOID detailsViewID ) {
    this.detailsViewId = detailsViewID;
  }
  public AppOID getDetailsViewID() {
    return detailsViewId;
  }

  /**
   * A null filter is ignored, so the current filter is kept rather than cleared.
   */
  public void setFilterInfo( AppFilterInfo f ) {
    if ( f != null ) {
      super.setFilterInfo( f );
    }
  }

  /**
   * A chart is valid when it has a visible x path and either a visible y path or a y function of
   * 1, the default. For example, x set, no y path and function 2 gives false.
   */
  public boolean validate() {
    return ( getXaxisAttribute() != null &&
             ( getYaxisAttribute() != null  || getYaxisFunction() == 1 ) );
  }

  /**
   * Info of the last depth of the visible x path, or null when there is none.
   */
  public AppAttributeInfo getXAttributeInfo() {
    return getAttributeInfo( getXaxisAttribute() );
  }

  public AppAttributeInfo getYAttributeInfo() {
    return getAttributeInfo( getYaxisAttribute() );
  }

  public AppAttributeInfo getY2AttributeInfo() {
      return getAttributeInfo( getY2Attribute() );
    }

  public AppAttributeInfo getSeriesAttributeInfo() {
    return getAttributeInfo( getSeriesAttribute() );
  }

  /**
   * Null for a null or empty path; otherwise the object-model info of the path's last attribute.
   */
  private static AppAttributeInfo getAttributeInfo( AppOID[] attributeOids ) {
    if ( attributeOids != null && attributeOids.length > 0  ) {
      return AppObjectModel.getAttributeInfo( attributeOids[ attributeOids.length -1 ] );
    }
    return null;
  }

  // return "function (attribute)"  or "function"
  public String getYstring() {
    // With a positive y function and a y path, the result is "<function> (<attribute text>)",
    // using the long function name; with no y path, just the function name. With no function, only
    // the attribute text is returned.
    if ( getYaxisFunction() > 0 ){
      if ( getYaxisAttribute() != null  )
        return AppAggregateFunctionsEnum.toString( getYaxisFunction() ) + " ("
            + AppDictionary.getInstance().getAttributeText( getYaxisAttribute(), true  ) + ")" ;
      else
        return AppAggregateFunctionsEnum.toString( getYaxisFunction() ) ;
    }
    else
      return AppDictionary.getInstance().getAttributeText( getYaxisAttribute(), true  );
  }

  // return "function (attribute)"  or "function"
  public String getY2string() {
      // The y2 text uses the y function; with no y2 attribute the empty string is returned.
      if ( getY2AttributeInfo() != null ){
    // Reached only when a visible second y path exists, so the inner check always finds one and
    // the result has the same form as getYstring.
    if ( getYaxisFunction() > 0 ){
          if ( getY2Attribute() != null  )
            return AppAggregateFunctionsEnum.toString( getYaxisFunction() ) + " ("
                + AppDictionary.getInstance().getAttributeText( getY2Attribute(), true  ) + ")" ;
          else
            return AppAggregateFunctionsEnum.toString( getYaxisFunction() ) ;
        }
        else
          return AppDictionary.getInstance().getAttributeText( getY2Attribute(), true  );
      }
      else {
        return "";
      }
  }

  // return "function (group by attribute)"  or "group by attribute"
  public String getXstring() {
    // The x text uses the short function name with a space before the parenthesis, "fn (attr)";
    // getSerieString writes "fn(attr)" with no space.
    if ( getXaxisFunction() > 0  ) {
      if ( getXaxisAttribute() != null  ) {
        String txt = AppDictionary.getInstance().getAttributeText( getXaxisAttribute(), true  );
        return
        AppAggregateFunctionsEnum.toStringShort( getXaxisFunction() )  + " (" + txt + ")";
      }
      else {
        return  AppAggregateFunctionsEnum.toStringShort( getXaxisFunction() );
      }
    }
    else {
      return AppDictionary.getInstance().getAttributeText( getXaxisAttribute(), true  );
    }
  }

  // return "function(group attribute)"  or "group attribute"
  public String getSerieString() {
    // Same choice as getXstring, driven by the series function and the series path.
    if ( getSeriesFunction() > 0 ) {
      if ( getSeriesAttribute() != null ) {
        return AppAggregateFunctionsEnum.toStringShort( getSeriesFunction() ) + "("
            + AppDictionary.getInstance().getAttributeText( getSeriesAttribute(), true ) + ")";
      }
      else  {
        return  AppAggregateFunctionsEnum.toStringShort( getSeriesFunction() );
      }
    }
    else {
      return AppDictionary.getInstance().getAttributeText( getSeriesAttribute(), true  );
    }
  }

  /**
   * Private gallery codes, read here only for the default gallery. SPLINE shares the value 3 with
   * CURVE, and POLAR shares 11 with RADAR.
   */
  private static class CfxGallery {
      public static final short LINES = 1;
      public static final short BAR = 2;
      public static final short CURVE = 3;//SPLINE
      public static final short SCATTER = 4;
      public static final short PIE = 5;
      public static final short AREA = 6;
      public static final short PARETO = 7;
      public static final short STEP = 8;
      public static final short HILOWCLOSE = 9;
      public static final short SURFACE = 10;
      public static final short RADAR = 11;//POLAR
      public static final short CUBE = 12;
      public static final short DOUGHNUT = 13;
      public static final short PYRAMID = 14;
      public static final short BUBBLE = 15;
      public static final short OPENHILOWCLOSE = 16;
      public static final short CANDLESTICK = 17;
      public static final short CONTOUR = 18;
      public static final short CURVEAREA = 19;
      public static final short SPLINE = 3;
      public static final short GANTT = 20;
      public static final short POLAR = 11;
  }

  /**
   * Colour scheme codes; only CHART_CSSOLID is read, as the default scheme.
   */
  private static class CfxScheme {
      public static final short CHART_CSSOLID = 0x0;
      public static final short CHART_CSBWPATTERN = 0x1;
      public static final short CHART_CSPATTERN = 0x2;
      public static final short CHART_CSBWHATCH = 0x3;
      public static final short CHART_CSHATCH = 0x4;
  }

  /**
   * Line style codes; CHART_PS_TRANSPARENT has the same value, 0, as CHART_SOLID.
   */
  private static class CfxLineStyle {
    public static final short CHART_SOLID = 0x0;
    public static final short CHART_DASH = 0x1;
    public static final short CHART_DOT = 0x2;
    public static final short CHART_DASHDOT = 0x3;
    public static final short CHART_DASHDOTDOT = 0x4;
    public static final short CHART_PS_TRANSPARENT = 0x0;
  }

  /**
   * Grid codes; the default grid uses CHART_HORZGRID.
   */
  private static class CfxGrid {
    public static final short CHART_NOGRID = 0x0;
    public static final short CHART_HORZGRID = 0x1;
    public static final short CHART_VERTGRID = 0x2;
    public static final short CHART_BOTHGRID = 0x3;
    public static final short CHART_GRIDY2 = 0x4;
  }

  /**
   * Stacking codes; the default is CHART_STACKED.
   */
  private static class CfxStacked {
    public static final short CHART_NOSTACKED = 0x0;
    public static final short CHART_STACKED = 0x1;
    public static final short CHART_STACKED100 = 0x2;
  }

  /**
   * Border style codes; values jump from 0 to 4 and from 13 to 512, and the default is
   * BORDER_RAISED.
   */
  private static class CfxBorderStyle {
      public static final short    BORDER_NONE     = 0;
      public static final short    BORDER_SUNKENOUTER  =   4;
      public static final short    BORDER_SUNKENINNER  =   5;
      public static final short    BORDER_RAISEDOUTER  =   6;
      public static final short    BORDER_RAISEDINNER  =   7;
      public static final short    BORDER_FLAT         =   8;
      public static final short    BORDER_MONO     = 9;
      public static final short    BORDER_RAISED       =   10;
      public static final short    BORDER_ETCHED       =   11;
      public static final short    BORDER_BUMP         =   12;
      public static final short    BORDER_SUNKEN       =   13;
      public static final short    BORDER_SOFT     = 512;
  }

  /**
   * Frame style codes for the axes; the default is CAS_3DFRAME.
   */
  private  static class CfxAxesStyle {
      public static final short CAS_NONE = 0;
      public static final short CAS_3DFRAME = 1;
      public static final short CAS_MATH = 2;
      public static final short CAS_FLATFRAME = 3;
  }

  /**
   * Single-bit flags that combine by OR into xAxisStyle and yAxisStyle; the defaults of those
   * fields are sums of these bits.
   */
  private static class CfxAxisStyle {
      public static final int AS_HIDETEXT = 0x0001; //Do not draw text labels
      public static final int AS_NOTIFY = 0x0002;
      public static final int AS_2LEVELS = 0x0004;
      public static final int AS_SINGLELINE = 0x0008; //Display text in single line
      public static final int AS_BREAKZERO = 0x0020;
      public static final int AS_HIDE = 0x0040; //Hide axis & text
      public static final int AS_NOTCLIPPED = 0x0080;
      public static final int AS_INTERLACED = 0x0100; //Interlaced scales
      public static final int AS_CENTERED = 0x0200; //Center labels 
      public static final int AS_ROTATETEXT = 0x0400;
      public static final int AS_LONGTICK = 0x0800;
      public static final int AS_AUTOSCALE = 0x1000; //Set axis to autoscale 
      public static final int AS_FORCEZERO = 0x2000; //Forces zero on the axis 
      public static final int AS_SHOWENDS = 0x4000; //Draw labels at ends 
      public static final int AS_NOROUNDSTEP = 0x8000;
  }

  /**
   * Persisted only from stream version 7; older streams leave it null.
   */
  public String getHText(){return hText;}
  public void setHText(String value){hText = value;}

  /**
   * The gap, marker and layout settings below are stored unchecked and are written by save in a
   * fixed position after the graphic settings.
   */
  public void setTopGap(short value){topGap = value;}
  public short getTopGap(){return topGap;}

  public void setRightGap(short value){rightGap = value;}
  public short getRightGap(){return rightGap;}

  public void setPointLabelAngle(short value){pointLabelAngle = value;}
  public short getPointLabelAngle(){return pointLabelAngle;}
  
  public void setMarkerStep(short value){markerStep = value;}
  public short getMarkerStep(){return markerStep;}

  public void setMarkerSize(short value){markerSize = value;}
  public short getMarkerSize(){return markerSize;}

  public void setLeftGap(short value){leftGap = value;}
  public short getLeftGap(){return leftGap;}

  public void setCylSides(short value){cylSides = value;}
  public short getCylSides(){return cylSides;}
  
  public void setMultipleColors(boolean value){multipleColors = value;}
  public boolean getMultipleColors(){return multipleColors;}

  public void setMouseCapture(boolean value){mouseCapture = value;}
  public boolean getMouseCapture(){return mouseCapture;}

  public void setLegendBox(boolean value){legendBox = value;}
  public boolean getLegendBox(){return legendBox;}

  public void setDataEditor(boolean value){dataEditor = value;}
  public boolean getDataEditor(){return dataEditor;}

  /**
   * These int settings are opaque codes stored and persisted as given.
   */
  public void setRealTimeStyle(int value){realTimeStyle = value;}
  public int getRealTimeStyle(){return realTimeStyle;}

  public void setPointLabelAlign(int value){pointLabelAlign = value;}
  public int getPointLabelAlign(){return pointLabelAlign;}

  public void setMaxValues(int value){maxValues = value;}
  public int getMaxValues(){return maxValues;}
    
  public void setMarkerShape(int value){markerShape = value;}
  public int getMarkerShape(){return markerShape;}

  public void setCurrentAxis(int value){currentAxis = value;}
  public int getCurrentAxis(){return currentAxis;}

  public void setScrollable(boolean value){scrollable = value;}
  public boolean getScrollable(){return scrollable;}

  public void setZoom(boolean value){zoom = value;}
  public boolean getZoom(){return zoom;}

  public void setView3D(boolean value){view3D = value;}
  public boolean getView3D(){return view3D;}

  public void setShowTips(boolean value){showTips = value;}
  public boolean getShowTips(){return showTips;}

  public void setSerLegBox(boolean value){serLegBox = value;}
  public boolean getSerLegBox(){return serLegBox;}

  public void setAutoIncrement(boolean value){autoIncrement = value;}
  public boolean getAutoIncrement(){return autoIncrement;}

  public void setChartStatus(int value){chartStatus = value;}
  public int getChartStatus(){return chartStatus;}

  public void setCluster(boolean value){cluster = value;}
  public boolean getCluster(){return cluster;}

  /**
   * The axis range values are not checked against each other, so a minimum above the maximum is
   * kept.
   */
  public void setXaxisMinimum(double value){xAxisMinimum = value;}
  public double getXaxisMinimum(){return xAxisMinimum;}

  public void setXaxisMaximum(double value){xAxisMaximum = value;}
  public double getXaxisMaximum(){return xAxisMaximum;}

  public void setXaxisAutoScale(boolean value){xAxisAutoScale = value;}
  public boolean getXaxisAutoScale(){return xAxisAutoScale;}

  public void setYaxisMinimum(double value){yAxisMinimum = value;}
  public double getYaxisMinimum(){return yAxisMinimum;}

  public void setYaxisMaximum(double value){yAxisMaximum = value;}
  public double getYaxisMaximum(){return yAxisMaximum;}

  public void setYaxisAutoScale(boolean value){yAxisAutoScale = value;}
  public boolean getYaxisAutoScale(){return yAxisAutoScale;}
  
  public void setXaxisStyle(int xaxisStyle){this.xAxisStyle = xaxisStyle;}
  public int getXaxisStyle(){return this.xAxisStyle;}
  
  public void setYaxisStyle(int yaxisStyle){this.yAxisStyle = yaxisStyle;}
  public int getYaxisStyle(){return this.yAxisStyle;}
  
  public boolean getShowEmptyValuesAsZero(){return this.showEmptyValuesAsZero;}
  public void setShowEmptyValuesAsZero(boolean showEmptyValuesAsZero){this.showEmptyValuesAsZero = showEmptyValuesAsZero;}

  public String getTitle(){return this.title;}
  public void setTitle(String title){this.title = title;}
  
  /**
   * Initializers matter: load reads a field only when the stream's version carries it, so for
   * example a version-6 stream keeps topGap 60 and leftGap 10.
   */
  private short topGap = 60;
  private short rightGap;
  private short pointLabelAngle;
  private short markerStep;
  private short markerSize;
  private short leftGap=10;
  
  private boolean multipleColors=false;
  private boolean mouseCapture=false;
  private boolean legendBox=false;
  private boolean dataEditor=false;

  private int 	realTimeStyle;
  private int 	pointLabelAlign;
  private int 	maxValues;
  private int 	markerShape;

  private int 	currentAxis;
  private boolean scrollable=false;
  private boolean zoom=false;
  private boolean view3D=false;
  private boolean showTips=true;
  private boolean serLegBox=false;
  private boolean autoIncrement=true;
  private int 	chartStatus;
  private boolean cluster=false;
  private short cylSides=20;
  
  private String 	hText;

  /**
   * Gallery and chart3D are read from every stream; the other graphic settings keep these defaults
   * for streams older than version 3.
   */
  private short gallery=CfxGallery.BAR;
  private boolean chart3D=true;
  private short scheme=CfxScheme.CHART_CSSOLID;
  private short axesStyle=CfxAxesStyle.CAS_3DFRAME;
  private short lineStyle=CfxLineStyle.CHART_SOLID;
  private short grid=CfxGrid.CHART_HORZGRID;
  private short stacked=CfxStacked.CHART_STACKED;
  private short borderStyle=CfxBorderStyle.BORDER_RAISED;
  private boolean border=true;
  private short angleX=10;
  private short angleY=10;
  private short lineWidth=1;
  private short perspective=30;
  private boolean pointLabels=false;
  private short view3DDepth=30;
  private short view3DLight=30;
  private AppColor    backColor=AppColor.CONTROL;

  /**
   * Axis ranges default to 0..100 with autoscale on and are read only from version 8 streams.
   */
  private double xAxisMinimum=0;
  private double xAxisMaximum=100;
  private boolean xAxisAutoScale=true;

  private double yAxisMinimum=0;
  private double yAxisMaximum=100;
  private boolean yAxisAutoScale=true;

  /**
   * Default style bits: 4868 is AS_AUTOSCALE with AS_CENTERED, AS_INTERLACED and AS_2LEVELS, 4864
   * the same without AS_2LEVELS.
   */
  private int xAxisStyle = 4868;
  private int yAxisStyle = 4864;
  
  /**
   * Show empty values as zero.
   */
  private boolean showEmptyValuesAsZero = false;

  /**
   * The new filter for entity ent goes through this class's setFilterInfo; being non-null, it
   * always reaches the superclass.
   */
  public AppChartViewInfo( AppOID ent, AppOID aID, AppRoleInfo who ) {
    super( ent, aID, who );
    setFilterInfo( new AppFilterInfo( ent ) );
  }

  /**
   * Fields keep their initializer defaults, and no filter is created here, unlike the other
   * constructor.
   */
  public AppChartViewInfo() {
    super();
  }

  /**
   * The superclass part is read first, then a version int, then the fields in exactly the order
   * save writes them. Each later block is read only when the version is high enough, so any change
   * here must keep that order in step with save.
   */
  public void  load( IAppDataStream aStream ) {
    super.load( aStream );

    // load the version of the persistent content
    int vers = aStream.readInt();

    // These three fields are present in every version.
    gallery = aStream.readShort();
    chart3D = aStream.readBoolean();
    yAxisFunction = aStream.readInt();
    // version 1 stored the y axis attribute as a plain array
    if ( vers == 1 )  {
      // Version 1 stored the y path through readArray; later versions use readValue, which matches
      // writeValue in save.
      yAxisAttrib = (AppOID []) AppStreamer.readArray( aStream, AppOID.class );
    }
    else {
      yAxisAttrib =(AppOID []) AppStreamer.readValue( aStream );
      // The second y path sits right after the first and exists only from version 9.
      if ( vers >= 9) {
        y2Attrib =(AppOID []) AppStreamer.readValue( aStream );
      }
    }
    // Version 3 added the whole block of graphic settings; it must be read as one unit in this
    // order.
    if ( vers >= 3 )
    {
      scheme = aStream.readShort();
      lineStyle  = aStream.readShort();
      axesStyle  = aStream.readShort();
      grid  = aStream.readShort();
      stacked  = aStream.readShort();
      borderStyle  = aStream.readShort();
      border  = aStream.readBoolean();
      angleX  = aStream.readShort();
      angleY  = aStream.readShort();
      lineWidth  = aStream.readShort();
      perspective  = aStream.readShort();
      pointLabels  = aStream.readBoolean();
      view3DDepth  = aStream.readShort();
      view3DLight  = aStream.readShort();
    }
    // Version 4 added the details view id.
    if(vers>=4)
     detailsViewId = AppStreamer.readOID( aStream );

    // Version 5 added the series path and the x and series functions.
    if (vers >=5){
      seriesAttrib = (AppOID[]) AppStreamer.readValue(aStream);
      // A series path ending in a plain attribute of a code entity loses that last depth on load.
      seriesAttrib= checkAttributeForCode( seriesAttrib );
      xAxisFunction  = aStream.readInt(); // the aggregate function for the x axis
      seriesFunction = aStream.readInt(); // the aggregate function for the series
    }

    // Before version 6 the x path was not stored; when the superclass holds exactly one group, its
    // field path becomes the x path, and otherwise x stays null.
    if (vers >=6)
    {
      xAxisAttrib = (AppOID[]) AppStreamer.readValue(aStream);
      xAxisAttrib= checkAttributeForCode( xAxisAttrib );
    } else if ( getGroups() != null && getGroups().length ==1){
      // we need to convert the single group attribute to the xAxisAttribute
      xAxisAttrib = checkAttributeForCode( getGroups()[0].getFieldInfo().getAttribute() );
    }
    // Version 7 added the display settings, in the same order save writes them.
    if ( vers >= 7 )
    {
    zoom = aStream.readBoolean();
    view3D = aStream.readBoolean();
    showTips = aStream.readBoolean();
    serLegBox = aStream.readBoolean();
    autoIncrement = aStream.readBoolean();
    chartStatus = aStream.readInt();
    cluster = aStream.readBoolean();
    currentAxis = aStream.readInt();
    cylSides = aStream.readShort();
    dataEditor = aStream.readBoolean();
    hText = aStream.readString();
    leftGap = aStream.readShort();
    legendBox = aStream.readBoolean();
    markerShape = aStream.readInt();
    markerSize = aStream.readShort();
    markerStep = aStream.readShort();
    maxValues = aStream.readInt();
    mouseCapture = aStream.readBoolean();
    multipleColors = aStream.readBoolean();
    pointLabelAlign = aStream.readInt();
    pointLabelAngle = aStream.readShort();
    realTimeStyle = aStream.readInt();
    rightGap = aStream.readShort();
    topGap = aStream.readShort();
    scrollable = aStream.readBoolean();
    // The colour is rebuilt from the int that save writes with getValue.
    backColor = new AppColor( aStream.readInt() );
    }
    // Version 8 added the axis ranges and autoscale flags.
    if ( vers >= 8 )    {
      xAxisMinimum =aStream.readDouble();
      xAxisMaximum =aStream.readDouble();
      xAxisAutoScale = aStream.readBoolean();

      yAxisMinimum =aStream.readDouble();
      yAxisMaximum =aStream.readDouble();
      yAxisAutoScale = aStream.readBoolean();      
    }
    // Version 10 added the axis style bits; version 11 the empty-value flag; version 12 the title.
    if ( vers >= 10 ) {
      xAxisStyle = aStream.readInt();
      yAxisStyle = aStream.readInt();      
    }
    
    if ( vers >= 11 ) {
      this.showEmptyValuesAsZero = aStream.readBoolean();            
    }
    
    if ( vers >= 12 ) {
      this.title = aStream.readString();
    }
    // the groups are not persisted, they are only read for older versions
    setGroups( null );
  }


  /**
   * Always writes version 12 and every field unconditionally, in the order load reads a version-12
   * stream. A new field must be written after the title, with the version raised and a matching
   * version test added to load.
   */
  public void  save( IAppDataStream aStream ) {
    super.save( aStream );
    // This number must stay equal to the highest version that load understands.
    int vers = 12; // save by default the last version.

    // save the version of the persistent content
    aStream.writeInt( vers );

    aStream.writeShort( gallery );
    aStream.writeBoolean( chart3D );
    aStream.writeInt( yAxisFunction );
    // The stored fields are written directly, not through the getters, so paths that viewAllowed
    // hides are still saved.
    AppStreamer.writeValue( aStream , yAxisAttrib );
    AppStreamer.writeValue( aStream , y2Attrib);

    aStream.writeShort( scheme );
    aStream.writeShort( lineStyle  );
    aStream.writeShort( axesStyle  );
    aStream.writeShort( grid  );
    aStream.writeShort( stacked  );
    aStream.writeShort( borderStyle  );
    aStream.writeBoolean( border  );
    aStream.writeShort( angleX  );
    aStream.writeShort( angleY  );
    aStream.writeShort( lineWidth  );
    aStream.writeShort( perspective  );
    aStream.writeBoolean( pointLabels  );
    aStream.writeShort( view3DDepth  );
    aStream.writeShort( view3DLight  );

    // The details view id follows the graphic block, as version 4 added it.
    AppStreamer.writeOID( aStream , detailsViewId  );

    AppStreamer.writeValue( aStream , seriesAttrib );
    aStream.writeInt( xAxisFunction  ); // the aggregate function for the x axis
    aStream.writeInt( seriesFunction );    // the aggregate function for the series

    AppStreamer.writeValue( aStream , xAxisAttrib );

    aStream.writeBoolean( zoom  );
    aStream.writeBoolean( view3D  );
    aStream.writeBoolean( showTips  );
    aStream.writeBoolean( serLegBox  );
    aStream.writeBoolean( autoIncrement  );
    aStream.writeInt( chartStatus  );
    aStream.writeBoolean( cluster  );
    aStream.writeInt( currentAxis  );
    aStream.writeShort( cylSides  );
    aStream.writeBoolean( dataEditor  );
    aStream.writeString( hText  );
    aStream.writeShort( leftGap  );
    aStream.writeBoolean( legendBox  );
    aStream.writeInt( markerShape  );
    aStream.writeShort( markerSize  );
    aStream.writeShort( markerStep  );
    aStream.writeInt( maxValues  );
    aStream.writeBoolean( mouseCapture  );
    aStream.writeBoolean( multipleColors  );
    aStream.writeInt( pointLabelAlign  );
    aStream.writeShort( pointLabelAngle );
    aStream.writeInt( realTimeStyle );
    aStream.writeShort( rightGap  );
    aStream.writeShort( topGap  );
    aStream.writeBoolean( scrollable  );
    // backColor must be non-null here, since getValue is called on it.
    aStream.writeInt(  backColor.getValue());

    // changes in version 8
    aStream.writeDouble(  xAxisMinimum );
    aStream.writeDouble(  xAxisMaximum );
    aStream.writeBoolean( xAxisAutoScale );
    aStream.writeDouble(  yAxisMinimum );
    aStream.writeDouble(  yAxisMaximum );
    aStream.writeBoolean( yAxisAutoScale );
    
    // changes in version 10
    aStream.writeInt( this.xAxisStyle );
    aStream.writeInt( this.yAxisStyle );    
    
    // changes in version 11
    aStream.writeBoolean( this.showEmptyValuesAsZero );
    
    // changes in version 12
    aStream.writeString( this.title );
  }

  /**
   * This constant is also the type that toStringEx names at the end of its text.
   */
  public int getType()
  {
    return AppViewTypeEnum.vtChart;
  }

  /**
   * Type descriptor for chart views: the viewer class is looked up by name, and navigation is
   * reported as unavailable.
   */
  public static class TypeInfo extends AppAbstractViewInfo.TypeInfo
  {
    public TypeInfo()
    {}

    public Class getViewerClass()
    {
      // When the viewer class cannot be loaded, the exception is dropped and null is returned.
      try { return Class.forName("com.hp.ifc.ui.AppChartView");} catch (ClassNotFoundException ex) { }
      return  null;
    }

    public boolean getNavigation( ){
      return false;
    }
  } // end of static class TypeInfo

  /**
   * Produces "<base text>: <y text> <by label> <x text>[, <series text>] (<type name>)", reusing
   * the same string builders as the rest of the class.
   */
  public String toStringEx() {
    StringBuffer buff = new StringBuffer( super.toString() );
      buff.append( ": ");
      buff.append( getYstring() );
      buff.append( " " );
      buff.append( AppDictionary.getInstance().getLabelText( 281481074835457l ) ); //by
      buff.append( " " );
      buff.append( getXstring() );
      // The series part and its comma appear only when a visible series path exists.
      if ( getSeriesAttribute() != null ) {
        buff.append( ", " );
        buff.append( getSerieString() );
      }
    buff.append( " " );
    buff.append( "(" );
    buff.append( AppViewTypeEnum.toString( getType() ) );
      buff.append( ")" );
      return buff.toString();
  }

  /**
  * Drops the last depth of the path when it is a plain attribute
  * of an entity with code.
  */
  private AppOID [] checkAttributeForCode( AppOID[] depth ) {
    // Shortens a path of two or more depths whose last attribute is plain and whose previous depth
    // references a code entity: [r, c], with r pointing to a code entity and c plain, becomes [r].
    // Single-depth, null and other paths come back unchanged, as the same array.
    if ( depth != null
      && depth.length > 1
      && AppObjectModel.getAttributeInfo(
         depth[ depth.length -1 ] ).getEntityToInfo() == null
    ) { // an attribute without sub entity
      // The last attribute must be known to the object model, since its lookup result is used
      // directly in the test above.
      AppAttributeInfo preLastAtt = AppObjectModel.getAttributeInfo(
         depth[ depth.length -2 ]);
      if ( preLastAtt != null
         && preLastAtt.getEntityToInfo() != null
         && preLastAtt.getEntityToInfo().isCode() ) {
         // A new array is built, so the caller's array is left unchanged.
         AppOID [] trunc = new AppOID[depth.length-1];
         for ( int cnt = 0; cnt < trunc.length; cnt ++ )
            trunc[cnt] = depth[cnt];
          return trunc;            
      }
    }
    return depth;
  }

  /**
   * Optional id of another view, stored and persisted without any check.
   */
  private  AppOID detailsViewId;

  // Function are constants, check out AppAggregateFunctionsEnum
  // -1 means no function.
  private int yAxisFunction = 1;
  /**
   * The y function defaults to 1, and the x and series functions to -1; a new chart therefore
   * starts with only a y function.
   */
  private int xAxisFunction = -1;
  private int seriesFunction = -1;

  // attributes ( yes array )
  private AppOID [] yAxisAttrib; // possible sub depth.
  /**
   * Each path may be null; a non-null path is expected to have at least one element by the helpers
   * that read its last depth.
   */
  private AppOID [] y2Attrib; // possible sub depth.
  private AppOID [] xAxisAttrib; // possible sub depth.
  private AppOID[] seriesAttrib; // possible sub depth.

  /**
   * Title of this chart.
   */
  private String title = "";
}
