package unnamed;

public class ConverterContext {
  public CodeGenerator engine;
  public Setting defaults;
  public Setting current;
  public ScriptStatementHandler directiveHandler;
  public VbRuntime variableHandler;
  public VbFunctionCall scriptHandler;
  public OperatorEmitter outputHandler;
  public ScriptCallTranslator controlHandler;
  public StatementWriter formHandler;

  /**
   * engine is assigned first because each handler is built with this context and may read it.
   */
  public void initHandlers(CodeGenerator engine) {
    this.engine = engine;
    directiveHandler = new ScriptStatementHandler(this);
    variableHandler = new VbRuntime(this);
    scriptHandler = new VbFunctionCall(this);
    outputHandler = new OperatorEmitter(this);
    controlHandler = new ScriptCallTranslator(this);
    formHandler = new StatementWriter(this);
  }
}
