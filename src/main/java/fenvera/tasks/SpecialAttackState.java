/*
 * Declares an empty class that holds no state and no methods.
 */
package fenvera.tasks;

public class SpecialAttackState
{
}
