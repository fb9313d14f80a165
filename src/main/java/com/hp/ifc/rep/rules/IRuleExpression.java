package com.hp.ifc.rep.rules;

import com.hp.ifc.io.IAppPersistable;
import com.hp.ifc.wf.AppSession;

/**
 * An interface for rule expressions.
 */
public interface IRuleExpression extends IAppPersistable, Cloneable {
    /**
     * Whether the expression is negated.
     * @return True/False
     */
    public boolean isNegator();
    
    /**
     * Set a negator on the expression. Eg "not (x)".
     * @param negator - True False
     */
    public void setNegator(boolean negator); 
    
    /**
     * @return True, if the rule is blocked, false otherwise.
     */
    public boolean isBlocked();
    
    /**
     * Sets the blocked flag.
     * @param block - the block to use for the rule.
     */
    public void setBlocked(boolean block);
    
    /**
     * Get a string representation of the expression.
     * @param session
     * @return rule
     */
    public String toString(AppSession session);
}
