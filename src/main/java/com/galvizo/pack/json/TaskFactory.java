/*
 * Creates parse tasks by reflection from their class, using the class's accessible no-argument
 * constructor, and keeps one eagerly created instance of itself behind getInstance.
 */
package com.galvizo.pack.json;

/**
 * 
 * 解析任务类工厂
 *
 */
public final class TaskFactory
{
	private static TaskFactory instance =  new TaskFactory();
	
	
	private TaskFactory()
	{
		
	}

	/**
	 * 获取一个该类的实例
	 * 
	 * @return 解析任务工厂类实例
	 */
	public static final TaskFactory getInstance() 
	{
		return instance;
	}

	/**
	 * 创建一个解析任务
	 * 
	 * @return 一个解析任务，创建失败时为null
	 */
	@SuppressWarnings( {"rawtypes", "unchecked"} )
	public static <T extends JsonDataTask<?>> T createTask(Class<T> clazz)
	{
		JsonDataTask t = null ;
		
		try
		{
			t = clazz.newInstance() ;
		}
		catch (InstantiationException e) 
		{
			
		}
		catch (IllegalAccessException e) 
		{
			
		}
		
		// Returns null when instantiation fails: createTask(PagableListTask.class) gives null
		// because that class is abstract, while createTask(AdvTask.class) gives a task with a null
		// JSON string and an empty tag.
		return (T)t ;
	}
}
