/*
 * Collects WhereCondition objects for one DAO and renders them into SQL text plus an ordered list
 * of bind values. Conditions are checked against the DAO's properties when they are added or
 * combined, and kept in insertion order in the conditions list. appendAll writes them out with a
 * separator between them. It appends each condition's values in the same order as its text, so
 * placeholders and values line up. combine folds two or more conditions into one parenthesized
 * StringCondition joined by the given operator.
 */
package app.dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Collects where conditions
 *
 * @param <T> T is an entity class
 */
public class WhereConditionBuilder<T> {
    public final AbstractDao<T, ?> dao;
    public final String tableAlias;
    public final List<WhereCondition> conditions;

    public WhereConditionBuilder(AbstractDao<T, ?> dao, String tableAlias) {
        this.dao = dao;
        this.tableAlias = tableAlias;
        this.conditions = new ArrayList<WhereCondition>();
    }

    /**
     * Each sub-condition is checked, then appended along with its values. For cond1, cond2 and one
     * extra condition, op appears between each pair and combinedValues holds their values in that
     * same order. The closing parenthesis is appended last.
     */
    public WhereCondition combine(String op, WhereCondition cond1, WhereCondition cond2, WhereCondition... more) {
        StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 219));
        List<Object> combinedValues = new ArrayList<Object>();
        appendCondition(builder, combinedValues, cond1);
        builder.append(op);
        appendCondition(builder, combinedValues, cond2);
        for (WhereCondition condition : more) {
            builder.append(op);
            appendCondition(builder, combinedValues, condition);
        }
        builder.append(')');
        return new WhereCondition.StringCondition(builder.toString(), combinedValues.toArray());
    }

    /**
     * Properties are compared by reference, so an equal but distinct Property instance is
     * rejected; when dao is null no check is made at all.
     */
    public void checkProperty(Property property) {
        if (dao != null) {
            Property[] properties = dao.getProperties();
            boolean found = false;
            for (Property property2 : properties) {
                if (property == property2) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException(Base64DecryptUtils.decrypt(new byte[]{}, 246) + property.columnName
                        + HexDecryptUtils.decrypt(new byte[]{}, 199) + dao);
            }
        }
    }

    /**
     * Only a PropertyCondition carries a property to check; other types, such as the
     * StringCondition produced by combine, pass without a check.
     */
    public void checkCondition(WhereCondition whereCondition) {
        if (whereCondition instanceof WhereCondition.PropertyCondition) {
            Property property = ((WhereCondition.PropertyCondition) whereCondition).property;
            checkProperty(property);
        }
    }

    /**
     * The first condition is required and the varargs may be empty. Each condition is checked
     * before it is added, so a failing check stops at that condition and keeps the ones already
     * added.
     */
    public void addConditions(WhereCondition where, WhereCondition... whereConditions) {
        checkCondition(where);
        conditions.add(where);
        for (WhereCondition condition : whereConditions) {
            checkCondition(condition);
            conditions.add(condition);
        }
    }

    /**
     * hasPrevious is false only before the first call to next, so the separator goes between
     * conditions and never before the first one. An empty list appends nothing. The alias passed
     * in is used here, not the field.
     */
    public void appendAll(StringBuilder builder, String tableAlias, List<Object> combinedValues) {
        ListIterator<WhereCondition> iterator = conditions.listIterator();
        while (iterator.hasNext()) {
            if (iterator.hasPrevious()) {
                builder.append(Base64DecryptUtils.decrypt(new byte[] {}, 145));
            }
            WhereCondition condition = iterator.next();
            condition.appendTo(builder, tableAlias);
            condition.appendValuesTo(combinedValues);
        }
    }

    /**
     * Unlike appendAll, this checks the condition first and renders it with the builder's own
     * tableAlias.
     */
    public void appendCondition(StringBuilder builder, List<Object> combinedValues, WhereCondition condition) {
        checkCondition(condition);
        condition.appendTo(builder, tableAlias);
        condition.appendValuesTo(combinedValues);
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }
}
